/*
 * Tests how Gazette builds entity word lists. One test tags raw sentences with the CRF model while
 * filling shared word-to-type and word-to-count maps. The other tests read and merge gazette files
 * in lower case, collect the words that come before LOC entities by their POS, and keep entity
 * words seen often enough. Every output path starts with the JUnit temporary directory plus a
 * trailing slash.
 */
package com.zentalix.nlp.ner.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.jcrfsuite.CrfTagger;
import com.zentalix.nlp.ner.training.TrainedModel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vn.edu.vnu.uet.nlp.postag.TPTagger;
import vn.edu.vnu.uet.nlp.segmenter.TPSegmenter;

public class GazetteTest {

	@TempDir
	Path dir;

	@Test
	public void countsEntityWordsTaggedInNews() throws IOException {
		// Builds models/ner.model. The test is skipped on machines that are not x86.
		TrainedModel.train();
		CrfTagger crfTagger = new CrfTagger("models/ner.model");
		HashMap<String, String> wordType = new HashMap<String, String>();
		HashMap<String, Integer> wordAppearance = new HashMap<String, Integer>();

		String tagged = null;
		// Both calls share the same two maps, so the counts add up across lines. Only the tagged
		// string from the second line is checked. "huế" reaches 2 because it appears once in each
		// line.
		for (String line : new String[] { "bà Hoa sống ở Huế.", "Hôm qua, Lê Thị Hoa đến Đà Nẵng và Huế." }) {
			tagged = Gazette.tagStringNotSegmentedAndNotTaggedMakeGazette(line, dir + "/", new TPSegmenter("models"),
					new TPTagger(), crfTagger, "models", wordType, wordAppearance);
		}

		// The returned string lists only the entity words, each lower-cased and followed by a tab
		// and its label.
		assertEquals("lê_thị_hoa\tB-PER\nđà_nẵng\tB-LOC\nhuế\tB-LOC\n", tagged);
		assertEquals(Map.of("hoa", "B-PER", "huế", "B-LOC", "lê_thị_hoa", "B-PER", "đà_nẵng", "B-LOC"), wordType);
		assertEquals(Map.of("hoa", 1, "huế", 2, "lê_thị_hoa", 1, "đà_nẵng", 1), wordAppearance);
	}

	private String write(String name, String text) throws IOException {
		Files.writeString(dir.resolve(name), text);
		return dir.resolve(name).toString();
	}

	@Test
	public void readsAndMergesGazettesLowerCasedWithoutRepeats() throws IOException {
		String first = write("first.txt", "Hà_Nội\nhà_nội\nHuế\n");
		String second = write("second.txt", "huế\nĐà_Nẵng\n");

		// Reading lower-cases every entry and drops repeats in first-seen order, so "Hà_Nội" and
		// "hà_nội" become one entry.
		assertEquals(List.of("hà_nội", "huế"), Gazette.ReadGazette(first));
		Gazette.MergeGazette(first, second, dir.resolve("merged.txt").toString());
		// The merged file keeps the first file's order, then adds the words from the second file
		// that are new.
		assertEquals("hà_nội\nhuế\nđà_nẵng\n", Files.readString(dir.resolve("merged.txt")));
	}

	@Test
	public void collectsWordsBeforeEntitiesByPos() throws IOException {
		// the first word has no word before it; I-LOC and B-PER are not looked at
		String corpus = write("corpus.tag", "Huế Np B-LOC\nở E O\nHuế Np B-LOC\nThành_phố N O\nHuế Np B-LOC\n\n"
				+ "đến V O\nHà_Nội Np B-LOC\nở E O\nHuế Np B-LOC\ntại E O\nHuế Np I-LOC\nbà N O\nHoa Np B-PER\n");

		Gazette.ReadPreIndicate(corpus, dir + "/", "LOC");

		// "Thành_phố" (N) goes to the noun file, "đến" (V) to the verb file, and "ở" (E) to the
		// Adv file. "ở" comes before B-LOC twice but is written once. "tại" is ignored because it
		// comes before I-LOC.
		assertEquals("thành_phố\n", Files.readString(dir.resolve("IndicateLOCNoun.txt")));
		assertEquals("đến\n", Files.readString(dir.resolve("IndicateLOCVerb.txt")));
		assertEquals("ở\n", Files.readString(dir.resolve("IndicateLOCAdv.txt")));
	}

	@Test
	public void keepsEntityWordsSeenOverTheThresholds() throws IOException {
		StringBuilder corpus = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			// Over the ten sentences Hoa appears 5 times as B-PER and Lan 4 times. Vinamilk
			// appears 10 times as B-ORG and Viettel 9 times. Huế and S23 appear 10 times each.
			corpus.append(i < 5 ? "Hoa Np B-PER\n" : "").append(i < 4 ? "Lan Np B-PER\n" : "");
			// seen as another type after, Hoa still counts 5 as PER; a PERCENT is no PER
			corpus.append(i == 9 ? "Hoa Np B-ORG\n" : "").append(i < 5 ? "5% M B-PERCENT\n" : "");
			corpus.append("Vinamilk Np B-ORG\n").append(i < 9 ? "Viettel Np B-ORG\n" : "");
			corpus.append("Huế Np B-LOC\nS23 Np B-PRO\n\n");
		}

		Gazette.ReadIndicate(write("corpus.tag", corpus.toString().trim()), dir + "/");

		// The expected files keep Hoa at 5 but not Lan at 4, and Vinamilk at 10 but not Viettel at
		// 9.
		assertEquals("hoa\n", Files.readString(dir.resolve("IndicatePer.txt")));
		assertEquals("vinamilk\n", Files.readString(dir.resolve("IndicateOrg.txt")));
		assertEquals("huế\n", Files.readString(dir.resolve("IndicateLoc.txt")));
		assertEquals("s23\n", Files.readString(dir.resolve("IndicatePro.txt")));
	}
}
