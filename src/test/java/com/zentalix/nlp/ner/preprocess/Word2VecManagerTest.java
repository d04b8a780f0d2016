/*
 * Tests Word2VecManager. It trains vectors on a generated corpus, turns them into a nearest-word
 * table and reads the table back. It also lists the words of a vector file, filters vector lines
 * by a word list, and filters word lists by form and by count.
 */
package com.zentalix.nlp.ner.preprocess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class Word2VecManagerTest {

	@TempDir
	Path dir;

	private String write(String name, String text) throws IOException {
		Files.writeString(dir.resolve(name), text);
		return dir.resolve(name).toString();
	}

	private String file(String name) {
		return dir.resolve(name).toString();
	}

	@Test
	public void rendersTableOfNearestWordsThatReadsBack() throws IOException {
		String[] names = { "hoa", "lan", "mai", "an" };
		String[] cities = { "huế", "hà_nội", "đà_nẵng", "cần_thơ" };
		StringBuilder corpus = new StringBuilder();
		// The 200 lines cycle the name on every line, alternate the verb phrase, and change the
		// city every 4 lines over a 16-line cycle. This gives a vocabulary of 13 tokens.
		for (int i = 0; i < 200; i++) {
			corpus.append("bà " + names[i % 4] + (i % 2 == 0 ? " sống ở " : " đến ") + cities[i / 4 % 4] + " .\n");
		}

		Word2VecManager.train(write("corpus.txt", corpus.toString()), file("vectors.txt"));
		Word2VecManager.renderLookupTable(file("vectors.txt"), file("table.txt"));

		// The table read back maps each word to its list of nearest words.
		HashMap<String, List<String>> table = Word2VecManager.readWord2VecTable(file("table.txt"));
		Set<String> words = table.keySet();
		assertEquals(Set.of("bà", "hoa", "lan", "mai", "an", "sống", "ở", "đến", "huế", "hà_nội", "đà_nẵng", "cần_thơ", "."),
				words);
		for (List<String> similarWords : table.values()) {
			// Each word gets 10 neighbours, all taken from the same 13-word vocabulary.
			assertEquals(10, similarWords.size());
			assertTrue(words.containsAll(similarWords), similarWords.toString());
		}
	}

	@Test
	public void listsAndFiltersWordsOfVectorFile() throws IOException {
		String vectors = write("vectors.txt", "hoa 0.1 0.2\nvà 0.3 0.4\nhuế 0.5 0.6\n");

		// Writes the first field of each vector line, one per line.
		Word2VecManager.getWordList(vectors, file("words.txt"));
		assertEquals("hoa\nvà\nhuế\n", Files.readString(dir.resolve("words.txt")));
		// The three-argument overload keeps only the vector lines whose word appears in the listed
		// file, in the vector file's order.
		Word2VecManager.filterResult(vectors, write("listed.txt", "hoa\nhuế\n"), file("filtered.txt"));
		assertEquals("hoa 0.1 0.2\nhuế 0.5 0.6\n", Files.readString(dir.resolve("filtered.txt")));
	}

	@Test
	public void keepsNounsAndVerbsOfPlainCharacters() throws IOException {
		// The two-argument overload keeps "hà_nội" and "fpt.ai" and drops "và" and "c++".
		Word2VecManager.filterResult(write("words.txt", "hà_nội\nfpt.ai\nvà\nc++\n"), file("kept.txt"));

		assertEquals("hà_nội\nfpt.ai\n", Files.readString(dir.resolve("kept.txt")));
	}

	@Test
	public void keepsFrequentNounsLowerCased() throws IOException {
		// Lines have the form "word:count". Hà_Nội at 30 and Huế at 11 are kept in lower case, phở
		// at 10 is dropped, and "và" at 50 is dropped even though its count is higher.
		Word2VecManager.filterWordlistResult(write("counts.txt", "Hà_Nội:30\nvà:50\nphở:10\nHuế:11\n"),
				file("kept.txt"), 10);

		assertEquals("hà_nội\nhuế\n", Files.readString(dir.resolve("kept.txt")));
	}
}
