/*
 * Turns raw text into the "word pos label" sentence file that FeatureFactory.NERProcessing reads,
 * and reads such a file back into sentences. The caller supplies the segmenter and tagger, so the
 * class keeps no state of its own. The steps run in order: Segment, then PosTag on its output,
 * then SplitIntoSentence on the "word/TAG" string, then WriteToFile, which gives every token the
 * label O.
 */
package com.zentalix.nlp.ner.preprocess;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.edu.vnu.uet.nlp.postag.TPTagger;
import vn.edu.vnu.uet.nlp.segmenter.TPSegmenter;

public class InputProcessing {

	/**
	 * A token closes a sentence only when its whole word part equals one of these, so "..." counts
	 * only as a separate token.
	 */
	private static final List<String> SENTENCE_ENDS = Arrays.asList(".", "!", "?", "...");

	public String Segment(String text, TPSegmenter segmenter) {
		return segmenter.segment(text);
	}

	public String PosTag(String segmented, TPTagger posTagger) {
		return posTagger.tagString(segmented);
	}

	// "word/TAG word/TAG ..." to sentences of "word TAG" strings
	public List<List<String>> SplitIntoSentence(String tagged) {
		List<List<String>> sentences = new ArrayList<List<String>>();
		List<String> sentence = new ArrayList<String>();
		for (String token : tagged.trim().split("\\s+")) {
			// Using the last slash lets a word keep slashes of its own: "4/4/M" gives the word
			// "4/4" and the tag "M". A token with no slash is dropped.
			int slash = token.lastIndexOf('/');
			if (slash < 0) {
				continue;
			}
			String word = token.substring(0, slash);
			sentence.add(word + " " + token.substring(slash + 1));
			if (SENTENCE_ENDS.contains(word)) {
				sentences.add(sentence);
				sentence = new ArrayList<String>();
			}
		}
		// Keeps a final sentence that has no end mark. Blank input splits into one empty token,
		// which has no slash, so the result is an empty list.
		if (!sentence.isEmpty()) {
			sentences.add(sentence);
		}
		return sentences;
	}

	// the "word pos label" file that FeatureFactory.NERProcessing reads, label O
	public void WriteToFile(List<List<String>> sentences, String file) throws IOException {
		Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
		for (List<String> sentence : sentences) {
			for (String word : sentence) {
				writer.write(word + " O\n");
			}
			// The blank line after each sentence is the separator that ReadRawInputToSentences
			// splits on.
			writer.write("\n");
		}
		writer.close();
	}

	// the sentences of a "word pos label" file, as FeatureFactory.NERProcessing reads them
	public List<List<String>> ReadRawInputToSentences(String rawFile) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(rawFile), "UTF-8"));
		List<List<String>> sentences = new ArrayList<List<String>>();
		List<String> sentence = new ArrayList<String>();
		String line = null;
		// The loop runs one more pass after end of file while a sentence is still open. On that
		// pass line is null, so the else branch stores the last sentence and clears it, and the
		// loop ends.
		while ((line = br.readLine()) != null || !sentence.isEmpty()) {
			// Lines of zero or one character count as separators, the same as blank lines.
			if (line != null && line.length() > 1) {
				// A line that does not split into exactly three space-separated fields is skipped:
				// it is not added and it does not close the sentence.
				if (line.split(" ").length == 3) {
					sentence.add(line);
				}
			} else {
				if (!sentence.isEmpty()) {
					sentences.add(sentence);
				}
				sentence = new ArrayList<String>();
			}
		}
		br.close();
		return sentences;
	}
}
