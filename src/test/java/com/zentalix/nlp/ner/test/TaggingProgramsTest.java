/*
 * Runs the command-line programs NerTest, TagCheckProb, ThreadNer and Test against the trained
 * model, capturing what they print or write. The model is built once before all tests.
 */
package com.zentalix.nlp.ner.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentalix.nlp.ner.training.TrainedModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class TaggingProgramsTest {

	@TempDir
	Path dir;

	@BeforeAll
	public static void trainModel() {
		TrainedModel.train();
	}

	/**
	 * Replaces System.out with a UTF-8 buffer and restores the console in finally, even when the
	 * program throws.
	 */
	private String printedBy(Runnable program) {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			program.run();
		} finally {
			System.setOut(console);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void nerTestPrintsWordsXmlAndGroups() {
		String printed = printedBy(() -> NerTest.main(new String[0]));

		// NerTest prints "word / POS" lines with a count line, then the XML form, then "text /
		// type" groups.
		assertTrue(printed.contains("Lê_Thị_Hoa / Np\nlà / V\nsinh / N\nviên / N\ntong con lai: 4\n"), printed);
		assertTrue(printed.contains("<PER>Lê_Thị_Hoa</PER> là sinh viên \n"), printed);
		assertTrue(printed.endsWith("Lê_Thị_Hoa / PER\nlà sinh viên / O\n"), printed);
	}

	@Test
	public void tagCheckProbPrintsLabelAndProbabilityOfEachWord() {
		String printed = printedBy(() -> {
			try {
				TagCheckProb.main(new String[0]);
			} catch (IOException e) {
				// Runnable cannot throw a checked IOException, so it is wrapped in a
				// RuntimeException.
				throw new RuntimeException(e);
			}
		});

		// Each printed line has the form "word / POS / label / probability".
		assertTrue(printed.startsWith("người / N / O / 0"), printed);
		assertTrue(printed.contains("\nDonal_Trump / Np / O / 0"), printed);
	}

	@Test
	public void threadNerWritesOneEntityALine() throws IOException {
		Path input = dir.resolve("0.seg");
		Files.writeString(input, "bà Hoa sống ở Huế. Hoa thích phở.\nHôm qua, Lê Thị Hoa đến Đà Nẵng.\n");

		// Calling run directly runs on the test thread. Output goes to the thread name plus ".txt"
		// as one "word TYPE" line per entity, with repeats kept.
		new ThreadNer(new ConcurrentHashMap<String, Integer>(), "Thread 0", input.toString(), dir + "/").run();

		assertEquals("Hoa PER\nHuế LOC\nHoa PER\nLê_Thị_Hoa PER\nĐà_Nẵng LOC\n",
				Files.readString(dir.resolve("Thread 0.txt")));
	}

	@Test
	public void evaluationWritesAccuracyOfEachType() throws IOException {
		// Test writes TestOut/testResult relative to the working directory, so the directory is
		// created first.
		Files.createDirectories(Path.of("TestOut"));
		printedBy(() -> {
			try {
				com.zentalix.nlp.ner.test.Test.main(new String[0]);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});

		String result = Files.readString(Path.of("TestOut/testResult"));
		assertTrue(result.contains("Sample 0 with "), result);
		// The empty string stands for the overall average line, which has no type.
		for (String type : new String[] { "", " PER", " LOC", " ORG" }) {
			assertTrue(result.contains("Average" + type + " accuracy = "), type);
		}
	}
}
