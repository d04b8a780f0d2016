/*
 * Tests NonTagProcess: POS-tagging a "word<TAB>label" file into "word pos label" lines, writing
 * each sentence as one lower-cased line, and keeping only Brown clusters whose count reaches a
 * threshold, then reading them back as a word-to-bits map.
 */
package com.zentalix.nlp.ner.preprocess;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class NonTagProcessTest {

	@TempDir
	Path dir;

	@Test
	public void posTagsLabelledWords() throws IOException {
		// A tab separates word and label, and a blank line separates sentences.
		Files.writeString(dir.resolve("raw"), "Hoa\tB-PER\nlà\tO\nsinh_viên\tO\n\nở\tO\nHuế\tB-LOC\n4/4\tO\n");

		NonTagProcess.posTag(dir.resolve("raw").toString(), dir.resolve("tagged").toString());

		// The tag is placed between word and label, and a blank line is written after the last
		// sentence as well.
		assertEquals("Hoa Np B-PER\nlà V O\nsinh_viên N O\n\nở E O\nHuế Np B-LOC\n4/4 M O\n\n",
				Files.readString(dir.resolve("tagged")));
	}

	@Test
	public void writesOneLowerCasedSentenceALine() throws IOException {
		Files.writeString(dir.resolve("raw"), "Bà N O\nLê_Thị_Hoa Np B-PER\n\nở E O\nHuế Np B-LOC\n");

		NonTagProcess.toSentences(dir.resolve("raw").toString(), dir.resolve("sentences").toString());

		// Each word is followed by a space, so every line ends with a space before the newline.
		assertEquals("bà lê_thị_hoa \nở huế \n", Files.readString(dir.resolve("sentences")));
	}

	@Test
	public void filteredBrownClustersReadBack() throws IOException {
		Files.writeString(dir.resolve("ner.brow"), "0110\thoa\t12\n0111\tphở\t9\n10\thuế\t10\n");

		// Cluster lines are bits, word, count. With threshold 10, counts 12 and 10 are kept and 9
		// is dropped.
		NonTagProcess.filterBrownCluster(dir.resolve("ner.brow").toString(), dir.resolve("ner.brown10").toString(), 10);

		assertEquals(Map.of("hoa", "0110", "huế", "10"),
				NonTagProcess.readBrownCluster(dir.resolve("ner.brown10").toString()));
	}
}
