package com.zentalix.nlp.ner.preprocess;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

public class InputProcessingTest {

	@Test
	public void splitsAtLastSlashAndAfterEachSentenceEnd() {
		List<List<String>> sentences = new InputProcessing()
				.SplitIntoSentence("Hoa/Np sinh/V ngày/N 4/4/M ./CH Hoa/Np thích/V phở/N");

		assertEquals(List.of(List.of("Hoa Np", "sinh V", "ngày N", "4/4 M", ". CH"), List.of("Hoa Np", "thích V", "phở N")),
				sentences);
	}
}
