/*
 * Checks that SplitIntoSentence splits at the last slash and after each end mark, and that
 * ReadRawInputToSentences keeps a final sentence with no blank line after it.
 */
package com.zentalix.nlp.ner.preprocess;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class InputProcessingTest {

	@Test
	public void splitsAtLastSlashAndAfterEachSentenceEnd() {
		// "4/4/M" keeps its inner slash, "./CH" closes the first sentence, and the unterminated
		// tail becomes the second sentence.
		List<List<String>> sentences = new InputProcessing()
				.SplitIntoSentence("Hoa/Np sinh/V ngày/N 4/4/M ./CH Hoa/Np thích/V phở/N");

		assertEquals(List.of(List.of("Hoa Np", "sinh V", "ngày N", "4/4 M", ". CH"), List.of("Hoa Np", "thích V", "phở N")),
				sentences);
	}

	@Test
	public void readsLastSentenceWithNoBlankLineAfter(@TempDir Path dir) throws IOException {
		Files.writeString(dir.resolve("raw"), "Hoa Np B-PER\nsinh V O\n\nở E O\nHuế Np B-LOC\n");

		assertEquals(List.of(List.of("Hoa Np B-PER", "sinh V O"), List.of("ở E O", "Huế Np B-LOC")),
				new InputProcessing().ReadRawInputToSentences(dir.resolve("raw").toString()));
	}
}
