/*
 * Tests the three ways Splitter divides a four-sentence corpus into rawTrain.txt and rawTest.txt
 * under an output prefix: by a random ratio, by a contiguous test block, and by a list of sentence
 * indices. It also checks that a missing corpus writes no file.
 */
package com.zentalix.nlp.ner.preprocess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SplitterTest {

	@TempDir
	Path dir;

	private String corpus;

	/**
	 * Runs before each test, so every test gets a fresh corpus in its own temporary directory.
	 */
	@BeforeEach
	public void writeCorpus() throws IOException {
		corpus = dir.resolve("corpus").toString();
		// Four one-word sentences separated by blank lines, with no blank line at the end.
		Files.writeString(Path.of(corpus), "a N O\n\nb N O\n\nc N O\n\nd N O\n");
	}

	private String written(String file) throws IOException {
		return Files.readString(dir.resolve(file));
	}

	@Test
	public void splitsRandomlyByRatio() throws IOException {
		// A ratio of 0.75 over 4 sentences puts 3 in training. The choice is random, so the test
		// sorts the union of both files before comparing.
		new Splitter().split(corpus, dir + "/", 0.75f);

		List<String> sentences = new ArrayList<String>(List.of(written("rawTrain.txt").split("\n\n")));
		assertEquals(3, sentences.size());
		sentences.add(written("rawTest.txt").trim());
		Collections.sort(sentences);
		assertEquals(List.of("a N O", "b N O", "c N O", "d N O"), sentences);
	}

	@Test
	public void splitsTestBlockAtStart() throws IOException {
		// With ratio 0.5 and block argument 1, sentences c and d go to test and a and b go to
		// training. Every output sentence is followed by a blank line.
		new Splitter().splitConsequenntly(corpus, dir + "/", 0.5f, 1);

		assertEquals("c N O\n\nd N O\n\n", written("rawTest.txt"));
		assertEquals("a N O\n\nb N O\n\n", written("rawTrain.txt"));
	}

	@Test
	public void splitsListedSentencesIntoTest() throws IOException {
		// The indices start at 0, so 0 and 2 select a and c for the test file.
		new Splitter().splitBySet(corpus, dir + "/", List.of(0, 2));

		assertEquals("a N O\n\nc N O\n\n", written("rawTest.txt"));
		assertEquals("b N O\n\nd N O\n\n", written("rawTrain.txt"));
	}

	@Test
	public void missingCorpusWritesNoFile() {
		String missing = dir.resolve("missing").toString();
		// None of the three calls throws for a missing input, and none creates the training file.
		new Splitter().split(missing, dir + "/", 0.75f);
		new Splitter().splitConsequenntly(missing, dir + "/", 0.5f, 1);
		new Splitter().splitBySet(missing, dir + "/", List.of(0, 2));

		assertFalse(Files.exists(dir.resolve("rawTrain.txt")));
	}
}
