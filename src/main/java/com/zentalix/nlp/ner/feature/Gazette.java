/*
 * Builds lowercased word lists (gazetteers) from text files and from tagger output. ReadGazette
 * and MergeGazette load, deduplicate and union plain word lists. ReadPreIndicate and ReadIndicate
 * scan a corpus of "word POS label" lines, with blank lines between sentences, and write the words
 * seen before or inside labelled entities. tagStringNotSegmentedAndNotTaggedMakeGazette runs raw
 * text through segmenting, POS tagging, feature building and CRF tagging, and adds confident
 * entity words to two maps the caller owns. main feeds a news file through it line by line, then
 * writes the words seen at least ten times into one file per label.
 */
package com.zentalix.nlp.ner.feature;

import com.github.jcrfsuite.CrfTagger;
import com.github.jcrfsuite.util.Pair;
import com.zentalix.nlp.ner.preprocess.InputProcessing;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.edu.vnu.uet.nlp.postag.TPTagger;
import vn.edu.vnu.uet.nlp.segmenter.TPSegmenter;

public class Gazette {

	/**
	 * Returns the file's lines lowercased, keeping each line's first-seen order and dropping
	 * repeats with a linear List.contains per line. On a missing file or a read error it prints
	 * the trace and returns the words gathered so far, which may be none.
	 */
	public static List<String> ReadGazette(String gazetteFile) {
		List<String> listWord = new ArrayList<String>();
		BufferedReader br = null;

		try {

			String sCurrentLine;

			br = new BufferedReader(new InputStreamReader(
					new FileInputStream(gazetteFile), "UTF-8"));

			while ((sCurrentLine = br.readLine()) != null) {
				// Example: the lines "Hà Nội" and "hà nội" give a single entry "hà nội".
				if(listWord.contains(sCurrentLine.toLowerCase()) == false){
					listWord.add(sCurrentLine.toLowerCase());
				}
			}

			br.close();
			return listWord;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return listWord;
	}

	/**
	 * Writes the union of both files, lowercased and without repeats, one word per line: the words
	 * of rawFile1 in first-seen order, then the words found only in rawFile2. Any I/O error stops
	 * the method, and outputFile is then left unwritten.
	 */
	public static void MergeGazette(String rawFile1, String rawFile2,
			String outputFile) {
		List<String> listWord = new ArrayList<String>();
		BufferedReader br = null;
		Writer writer = null;

		try {

			String sCurrentLine;

			br = new BufferedReader(new InputStreamReader(
					new FileInputStream(rawFile1), "UTF-8"));

			while ((sCurrentLine = br.readLine()) != null) {
				if(listWord.contains(sCurrentLine.toLowerCase()) == false){
					listWord.add(sCurrentLine.toLowerCase());
				}
			}
			br.close();

			// The first reader is closed above before br is reused for the second file.
			br = new BufferedReader(new InputStreamReader(
					new FileInputStream(rawFile2), "UTF-8"));

			while ((sCurrentLine = br.readLine()) != null) {
				if(listWord.contains(sCurrentLine.toLowerCase()) == false){
					listWord.add(sCurrentLine.toLowerCase());
				}
			}
			br.close();

			writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(outputFile), "UTF-8"));
			for (String i : listWord) {
				writer.write(i + "\n");
			}
			writer.close();
			return;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return;
	}

	/**
	 * For each token labelled exactly "B-" + type, records the lowercased word just before it in
	 * one of three lists, chosen by that word's POS tag: N, V or E. Example: type "PER" and
	 * outputFile "data/" give "data/IndicatePERNoun.txt", "data/IndicatePERVerb.txt" and
	 * "data/IndicatePERAdv.txt".
	 */
	public static void ReadPreIndicate(String rawFile, String outputFile, String type) {
		BufferedReader br = null;
		Writer writerNoun = null;
		Writer writerVerb = null;
		Writer writerAdv = null;

		try {
			String sCurrentLine;
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					rawFile), "UTF-8"));
			writerNoun = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(outputFile + "Indicate" + type + "Noun.txt"), "UTF-8"));
			writerVerb = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(outputFile + "Indicate" + type + "Verb.txt"), "UTF-8"));
			writerAdv = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(outputFile + "Indicate" + type + "Adv.txt"), "UTF-8"));


			List<String> sentence = new ArrayList<String>();
			List<String> sentencePOSTag = new ArrayList<String>();
			List<String> sentenceLabel = new ArrayList<String>();
			List<String> preIndicateNoun = new ArrayList<String>();
			List<String> preIndicateVerb = new ArrayList<String>();
			List<String> preIndicateAdv = new ArrayList<String>();

			// The loop runs one more time after end of file while a sentence is still buffered. On
			// that pass sCurrentLine is null, so the else branch handles the last sentence even
			// without a trailing blank line, and the cleared buffer then ends the loop.
			while ((sCurrentLine = br.readLine()) != null || !sentence.isEmpty()) {
				// A line of length 0 or 1 ends a sentence. A line that does not split into exactly
				// three space-separated fields is skipped without ending it.
				if (sCurrentLine != null && sCurrentLine.length() > 1) {
					String split[] = sCurrentLine.split(" ");
					if (split.length == 3) {
						sentence.add(split[0]);
						sentencePOSTag.add(split[1]);
						sentenceLabel.add(split[2]);
					}
				} else {
					// xet tu dau cu cau
					for (int i = 0; i < sentence.size(); i++) {
						// pre indicateword
						if (i >= 1) {
							// pre word

							if (sentenceLabel.get(i).equals("B-" + type)) {
								// A predecessor tagged anything other than N, V or E is dropped,
								// and each list keeps a word only once.
								if(preIndicateNoun.contains(sentence.get(i - 1).toLowerCase()) == false && sentencePOSTag.get(i - 1).equals("N")){
									preIndicateNoun.add(sentence.get(i - 1).toLowerCase());
								}
								if(preIndicateVerb.contains(sentence.get(i - 1).toLowerCase()) == false && sentencePOSTag.get(i - 1).equals("V")){
									preIndicateVerb.add(sentence.get(i - 1).toLowerCase());
								}
								if(preIndicateAdv.contains(sentence.get(i - 1).toLowerCase()) == false && sentencePOSTag.get(i - 1).equals("E")){
									preIndicateAdv.add(sentence.get(i - 1).toLowerCase());
								}
							}
						}
					}



					// Fresh lists start the next sentence. The indicator lists are not reset, so
					// they collect words across the whole corpus.
					sentence = new ArrayList<String>();
					sentencePOSTag = new ArrayList<String>();
					sentenceLabel = new ArrayList<String>();
				}

			}

			// Nothing is written until the whole corpus has been read.
			for (String i : preIndicateNoun) {
				writerNoun.write(i + "\n");
			}
			for (String i : preIndicateVerb) {
				writerVerb.write(i + "\n");
			}
			for (String i : preIndicateAdv) {
				writerAdv.write(i + "\n");
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				br.close();
				writerNoun.close();
				writerAdv.close();
				writerVerb.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return;
	}

	/**
	 * Collects the lowercased words of every token whose label names PER, ORG, LOC or PRO, counts
	 * how often each word appears under each type, and writes a word to that type's file only if
	 * its count reaches the threshold.
	 */
	public static void ReadIndicate(String rawFile, String outputFile) {
		BufferedReader br = null;
		Writer writerPer = null;
		Writer writerOrg = null;
		Writer writerPro = null;
		Writer writerLoc = null;

		try {
			String sCurrentLine;
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					rawFile), "UTF-8"));
			writerPer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(outputFile + "IndicatePer.txt"), "UTF-8"));
			writerOrg = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(outputFile + "IndicateOrg.txt"), "UTF-8"));
			writerLoc = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(outputFile + "IndicateLoc.txt"), "UTF-8"));
			writerPro = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(outputFile + "IndicatePro.txt"), "UTF-8"));

			List<String> sentence = new ArrayList<String>();
			List<String> sentencePOSTag = new ArrayList<String>();
			List<String> sentenceLabel = new ArrayList<String>();
			List<String> indicatePer = new ArrayList<String>();
			List<String> indicateOrg = new ArrayList<String>();
			List<String> indicateLoc = new ArrayList<String>();
			List<String> indicatePro = new ArrayList<String>();
			// Keys carry the type prefix, so the same word is counted separately per type; for
			// example "nam" under PER and under LOC becomes the two keys "PERnam" and "LOCnam".
			HashMap<String, Integer> appearance = new HashMap<>();

			while ((sCurrentLine = br.readLine()) != null || !sentence.isEmpty()) {
				if (sCurrentLine != null && sCurrentLine.length() > 1) {
					String split[] = sCurrentLine.split(" ");
					if (split.length == 3) {
						sentence.add(split[0]);
						sentencePOSTag.add(split[1]);
						sentenceLabel.add(split[2]);
					}
				} else {
					// xet tu dau cu cau
					for (int i = 0; i < sentence.size(); i++) {
						String currentWord = sentence.get(i).toLowerCase();
						// PER is matched with endsWith and the others with contains. The else-if
						// chain counts each token under at most one type, tested in the order PER,
						// ORG, LOC, PRO, and a label such as "O" matches none.
						if (sentenceLabel.get(i).endsWith("PER")) {
							// The first sighting adds the word and sets its count to 1, and later
							// sightings increment the count. The list keeps first-seen order,
							// which becomes the output order.
							if (indicatePer.contains(currentWord) == false) {
									indicatePer.add(currentWord);
									appearance.put("PER" + currentWord, 1);
								} else{
									int numOfAppearance = appearance.get("PER" + currentWord);
									appearance.put("PER" + currentWord, numOfAppearance + 1);
								}
						} else if (sentenceLabel.get(i).contains("ORG")) {
							if (indicateOrg.contains(currentWord) == false) {
									indicateOrg.add(currentWord);
									appearance.put("ORG" + currentWord, 1);
								} else{
									int numOfAppearance = appearance.get("ORG" + currentWord);
									appearance.put("ORG" + currentWord, numOfAppearance + 1);
								}
						} else if (sentenceLabel.get(i).contains("LOC")) {
							if (indicateLoc.contains(currentWord) == false) {
									indicateLoc.add(currentWord);
									appearance.put("LOC" + currentWord, 1);
								} else{
									int numOfAppearance = appearance.get("LOC" + currentWord);
									appearance.put("LOC" + currentWord, numOfAppearance + 1);
								}
						} else if (sentenceLabel.get(i).contains("PRO")) {
							if (indicatePro.contains(currentWord) == false) {
									indicatePro.add(currentWord);
									appearance.put("PRO" + currentWord, 1);
								} else{
									int numOfAppearance = appearance.get("PRO" + currentWord);
									appearance.put("PRO" + currentWord, numOfAppearance + 1);
								}
						}
					}
					sentence = new ArrayList<String>();
					sentencePOSTag = new ArrayList<String>();
					sentenceLabel = new ArrayList<String>();
				}

			}

			// The PER threshold is 5 and the others are 10. A PER word counted 5 times is written,
			// while an ORG word counted 9 times is not.
			for (String i : indicatePer) {
				int numOfAppearance = appearance.get("PER" + i);
				if(numOfAppearance >= 5){
					writerPer.write(i + "\n");
				}
			}
			for (String i : indicateOrg) {
				int numOfAppearance = appearance.get("ORG" + i);
				if(numOfAppearance >= 10){
					writerOrg.write(i + "\n");
				}
			}
			for (String i : indicateLoc) {
				int numOfAppearance = appearance.get("LOC" + i);
				if(numOfAppearance >= 10){
					writerLoc.write(i + "\n");
				}
			}
			for (String i : indicatePro) {
				int numOfAppearance = appearance.get("PRO" + i);
				if(numOfAppearance >= 10){
					writerPro.write(i + "\n");
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				br.close();
				writerPer.close();
				writerOrg.close();
				writerLoc.close();
				writerPro.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return;
	}









	/**
	 * Returns one "word\tlabel" line for each token whose CRF label is not "O" and has probability
	 * of at least 0.4, and updates wordType and wordAppearance in place. It overwrites
	 * rawInput.txt and processedInput.txt in outputDir on every call. The CRF output must line up
	 * one-to-one with tokens, because pairs[i][j] is read against tokens[i][j].
	 */
	public static String tagStringNotSegmentedAndNotTaggedMakeGazette(
			String input, String outputDir, TPSegmenter segmenter,
			TPTagger posTagger, CrfTagger crfTagger, String modelDir, HashMap<String, String> wordType, HashMap<String, Integer> wordAppearance)
					throws IOException {
		InputProcessing inputProcessing = new InputProcessing();
		// Segmenting must come before POS tagging, and tagging before splitting, because each step
		// takes the previous step's string.
		String t = inputProcessing.Segment(input, segmenter);
		t = inputProcessing.PosTag(t, posTagger);
		List<List<String>> tokens = inputProcessing.SplitIntoSentence(t);
		inputProcessing.WriteToFile(tokens, outputDir + "rawInput.txt");

		FeatureFactory featureFactory = new FeatureFactory();
		// The CRF tagger reads the processed feature file built here from rawInput.txt and the
		// resources under modelDir.
		featureFactory.NERProcessing(outputDir + "rawInput.txt", outputDir
				+ "processedInput.txt", modelDir + "/ner.brown", modelDir
				+ "/nerGazette/", modelDir + "/ner.word2vec");

		List<List<Pair<String, Double>>> pairs = crfTagger
				.tag(outputDir + "processedInput.txt");

		StringBuilder resultBuilder = new StringBuilder();


		for (int i = 0; i < pairs.size(); i++) {
			List<Pair<String, Double>> taggedSentence = pairs.get(i);
			for (int j = 0; j < taggedSentence.size(); j++) {
				Pair<String, Double> taggedWord = taggedSentence.get(j);
				String pre = taggedWord.first;

				Double prob = taggedWord.second;

				// The first space-separated field of a token line is the word itself.
				String preWord = tokens.get(i).get(j).split(" ")[0];

				if (pre.equals("O") == false && prob >= 0.4) {

					// A word keeps the label from its first confident sighting, and later
					// sightings only raise its count. Example: "hà_nội" tagged B-LOC and then
					// B-ORG stays B-LOC with count 2.
					if (wordType.get(preWord.toLowerCase()) == null) {
						wordType.put(preWord.toLowerCase(), pre);
						wordAppearance.put(preWord.toLowerCase(), 1);
					} else {
						int currentAppearance = wordAppearance.get(preWord.toLowerCase());
						wordAppearance.put(preWord.toLowerCase(), currentAppearance + 1);
					}

					// Every confident token is appended, including repeats within the same input.
					resultBuilder.append(preWord.toLowerCase() + "\t" + pre
							+ "\n");
				}

			}
		}
		return resultBuilder.toString();
	}

	/**
	 * Tags each line of the news file separately, so the two maps gather counts across all lines.
	 * It then writes every word with a total count of at least 10 to the file for its stored
	 * label.
	 */
	public static void main(String[] args) throws IOException {
		 String inputDir = "data/ner/news.txt";
		String outputDir = "data/ner/";
		String test = " Cụ Nagaoka , là người duy_nhất tham_gia phần thi bơi hôm 4/4 , đã thực_hiện pha bơi ngửa lập kỷ_lục trên  .";
		String modelDir = "models";
		TPSegmenter segmenter = new TPSegmenter(modelDir);
		TPTagger posTagger = new TPTagger();
		CrfTagger crfTagger = new CrfTagger(modelDir + "/ner.model");
		BufferedReader br = new BufferedReader(new FileReader(inputDir));
		String buffer;

		int i = 0;
		HashMap<String, String> wordType = new HashMap<>();
		HashMap<String, Integer> wordAppearance = new HashMap<>();

		while ((buffer = br.readLine()) != null){
			System.out.println("Line " + i);
			// The returned string is discarded; only the updates to the shared maps are used.
			tagStringNotSegmentedAndNotTaggedMakeGazette(buffer, outputDir, segmenter, posTagger, crfTagger, "models", wordType, wordAppearance);
			i++;
		}

		Writer writerPER = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(outputDir + "indicatePER.txt"), "UTF-8"));
		Writer writerLOC = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(outputDir + "indicateLOC.txt"), "UTF-8"));
		Writer writerORG = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(outputDir + "indicateORG.txt"), "UTF-8"));
		Writer writerPRO = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(outputDir + "indicatePRO.txt"), "UTF-8"));

		// The entries come from HashMap iteration, so the order of words in the output files is
		// unspecified.
		for (Map.Entry<String, String> entry : wordType.entrySet()) {
			String word = entry.getKey();
			String tag = entry.getValue();
			int quantity = wordAppearance.get(word);
			if(quantity >= 10){
				// PER is matched with endsWith and the other labels with contains. The four checks
				// are independent ifs, so a label containing several type names would be written
				// to each matching file.
				if(tag.endsWith("PER")){
					writerPER.write(word.toLowerCase() + "\n");
				}
				if(tag.contains("LOC")){
					writerLOC.write(word.toLowerCase() + "\n");
				}
				if(tag.contains("ORG")){
					writerORG.write(word.toLowerCase() + "\n");
				}
				if(tag.contains("PRO")){
					writerPRO.write(word.toLowerCase() + "\n");
				}
			}
		}
		
		writerPER.close();
		writerLOC.close();
		writerORG.close();
		writerPRO.close();
		
		br.close();

		System.out.println("Done");
	}
}
