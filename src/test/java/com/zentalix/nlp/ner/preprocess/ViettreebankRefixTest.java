/*
 * Tests the ViettreebankRefix label fixers. Each fixer is called with an input and an output path
 * on a small tagged corpus, and its output file is compared.
 */
package com.zentalix.nlp.ner.preprocess;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BiConsumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ViettreebankRefixTest {

	@TempDir
	Path dir;

	/**
	 * Writes the corpus, runs the fixer through the method reference, and returns what it wrote.
	 */
	private String fixed(BiConsumer<String, String> fixer, String corpus) throws IOException {
		Files.writeString(dir.resolve("raw.tag"), corpus);
		fixer.accept(dir.resolve("raw.tag").toString(), dir.resolve("fixed.tag").toString());
		return Files.readString(dir.resolve("fixed.tag"));
	}

	@Test
	public void movesLowerCaseLocationWordOutOfTheEntity() throws IOException {
		// The lower-case "thành_phố" tagged B-LOC becomes O, and the "Huế" after it moves from
		// I-LOC to B-LOC. The already valid "Hà_Nội"/"Thủ_Đô" pair is left unchanged.
		assertEquals("ở E O\nthành_phố N O\nHuế Np B-LOC\nvà C O\nHà_Nội Np B-LOC\nThủ_Đô Np I-LOC\n\n",
				fixed(ViettreebankRefix::fixBLocILoc,
						"ở E O\nthành_phố N B-LOC\nHuế Np I-LOC\nvà C O\nHà_Nội Np B-LOC\nThủ_Đô Np I-LOC\n"));
	}

	@Test
	public void beginsEntityAtFirstWordOrAfterO() throws IOException {
		Map<String, BiConsumer<String, String>> fixers = Map.of("LOC", ViettreebankRefix::fixAloneILoc, "PER",
				ViettreebankRefix::fixAloneIPer, "DATE", ViettreebankRefix::fixAloneIDate, "ORG",
				ViettreebankRefix::fixAloneIOrg);
		for (Map.Entry<String, BiConsumer<String, String>> fixer : fixers.entrySet()) {
			String type = fixer.getKey();
			// X is replaced by each type. An I-X at the start of a sentence or after O becomes
			// B-X. An I-X after B-X or I-X stays the same.
			assertEquals("a N B-X\nb N O\nc N B-X\nd N I-X\ne N B-X\nf N I-X\n\n".replace("X", type),
					fixed(fixer.getValue(), "a N I-X\nb N O\nc N I-X\nd N I-X\ne N B-X\nf N I-X\n".replace("X", type)),
					type);
		}
	}
}
