/*
 * Runs FeatureFactory.main on a small tagged sample with the shipped Brown cluster, gazette and
 * word2vec models, then checks the tab-separated feature lines it writes. A second test checks
 * that a first argument other than "ner" produces no output file. A third checks the word-shape
 * helpers against name, mixed-character and number cases.
 */
package com.zentalix.nlp.ner.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FeatureFactoryTest {

	@TempDir
	Path dir;

	/**
	 * The positions are: mode, input tagged file, output file, Brown cluster file, gazette
	 * directory with trailing slash, and word2vec file.
	 */
	private String[] arguments(String choice, String output) {
		return new String[] { choice, "src/test/resources/sample.tag", output, "models/ner.brown", "models/nerGazette/",
				"models/ner.word2vec" };
	}

	@Test
	public void writesFeaturesFromShippedModels() throws IOException {
		String output = dir.resolve("features.txt").toString();
		FeatureFactory.main(arguments("ner", output));

		List<String> lines = Files.readAllLines(Path.of(output), StandardCharsets.UTF_8);
		assertEquals(11, lines.size());
		assertEquals("", lines.get(6));
		String name = lines.get(1);
		// Each line begins with the gold label, followed by features separated by tabs.
		assertTrue(name.startsWith("B-PER\tiNC[0]=true\tiCW[0]=true\t"), name);
		for (String feature : new String[] { "wM[0]=Xx_Xxx_Xxx", "ty[-1]=iNP", "ty[0]=iP", "ty[1]=iVL",
				"ty[2]=iAL", "pos[0]=Np", "brcl[0]=0110000", "brcl[0][4]=0110", "w[-1]|w[0]=Bà|Lê_Thị_Hoa" }) {
			assertTrue(name.contains("\t" + feature + "\t"), feature);
		}
		assertTrue(lines.get(4).contains("\tty[0]=iL\t"), lines.get(4));
		// The last word of a sentence carries a trailing __EOS__ marker instead of a tab.
		assertTrue(lines.get(5).endsWith("\t__EOS__"), lines.get(5));
		// "Hà_Nội", a verb here, keeps its type from the location gazette; "phở" has one vote only
		assertTrue(lines.get(7).contains("\tty[0]=iL\t"), lines.get(7));
		assertTrue(lines.get(8).contains("\tty[0]=RN\t"), lines.get(8));
	}

	@Test
	public void writesNothingForAnotherChoice() {
		String output = dir.resolve("features.txt").toString();
		FeatureFactory.main(arguments("pos", output));

		assertFalse(Files.exists(Path.of(output)));
	}

	@Test
	public void tellsNameCaseLetterWithWeirdCharacterAndAverageLength() {
		FeatureFactory featureFactory = new FeatureFactory();
		for (String name : new String[] { "Lê_Thị_Hoa", "Đà_Nẵng", "Hoa_" }) {
			// "Hoa_" counts as a name even with an empty last part. A single capital "H", an
			// all-lowercase word, mixed case inside a syllable, and a lowercase later syllable do
			// not count.
			assertTrue(featureFactory.isNameCase(name), name);
		}
		for (String word : new String[] { "H", "hoa", "HOa", "Lê_thị", "iPhone" }) {
			assertFalse(featureFactory.isNameCase(word), word);
		}
		assertTrue(featureFactory.hasLetterAndWeirdCharacter("S23"));
		assertTrue(featureFactory.hasLetterAndWeirdCharacter("TP.HCM"));
		assertFalse(featureFactory.hasLetterAndWeirdCharacter("Lê_Thị_Hoa"));
		assertFalse(featureFactory.hasLetterAndWeirdCharacter(""));
		// Digits alone, punctuation alone and the empty string do not count. A letter mixed with a
		// digit or a dot does count.
		assertFalse(featureFactory.hasLetterAndWeirdCharacter("2017"));
		assertFalse(featureFactory.hasLetterAndWeirdCharacter(","));
		// A word made only of underscores is expected to give 1.
		assertEquals(1, featureFactory.getAverageLength("__"));
	}
}
