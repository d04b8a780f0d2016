/*
 * Splits an annotated corpus into training and test parts, turns each part into a CRF feature
 * file, trains a model with jcrfsuite and tags the test features with it, timing the model load
 * and the tagging. It then walks the tagger's per-sentence (label, probability) pairs alongside
 * two other sources: the gold labels read back from the test feature file and the raw test
 * sentences. For each type, it counts gold entity tokens and how many of them were predicted
 * correctly, plus a general count. Mispredicted tokens are written with a small context window to
 * testResult, followed by per-sample and pooled speed and accuracy figures that are also echoed to
 * standard output. All three sources must hold the same sentences in the same order.
 */
package com.zentalix.nlp.ner.test;

import com.github.jcrfsuite.CrfTagger;
import com.github.jcrfsuite.CrfTrainer;
import com.github.jcrfsuite.util.Pair;
import com.zentalix.nlp.ner.feature.FeatureFactory;
import com.zentalix.nlp.ner.preprocess.InputProcessing;
import com.zentalix.nlp.ner.preprocess.Splitter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;
import java.util.List;

public class Test {
	/**
	 * Takes no arguments; every path is fixed relative to the working directory, and TestOut/ must
	 * already exist because FileOutputStream does not create missing directories.
	 */
	public static void main(String args[]) throws IOException {
		String inputFile = "NonTag4type.tag";
		String outputDir = "TestOut/";

		Writer writer = null;

		// testResult receives one line per mispredicted token during the sample loop and the
		// summary afterwards; it is closed only at the very end of main.
		writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputDir + "testResult"),
				"UTF-8"));

		// Each per-sample array has one slot per run; with numOfSample at 1 the outer loop runs
		// once, and raising it repeats split, feature extraction, training and tagging,
		// overwriting the files in outputDir each time while keeping each run's counts in its own
		// slot.
		int numOfSample = 1;
		int generalCorrect[] = new int[numOfSample];
		int PERcorrect[] = new int[numOfSample];
		int ORGcorrect[] = new int[numOfSample];
		int LOCcorrect[] = new int[numOfSample];
		int DATEcorrect[] = new int[numOfSample];
		int MONEYcorrect[] = new int[numOfSample];
		int PROcorrect[] = new int[numOfSample];
		int PERCENTcorrect[] = new int[numOfSample];
		int FEATUREcorrect[] = new int[numOfSample];

		long totalCase[] = new long[numOfSample];
		// Seconds spent loading the model and tagging test.txt, one entry per sample.
		double timeTagging[] = new double[numOfSample];

		// The *case arrays count gold tokens that are not O, in total and per type; the matching
		// *correct arrays count those among them judged correct, so each accuracy is correct
		// divided by case, a recall over gold entity tokens.
		int generalCase[] = new int[numOfSample];
		int PERcase[] = new int[numOfSample];
		int ORGcase[] = new int[numOfSample];
		int LOCcase[] = new int[numOfSample];
		int DATEcase[] = new int[numOfSample];
		int MONEYcase[] = new int[numOfSample];
		int PROcase[] = new int[numOfSample];
		int PERCENTcase[] = new int[numOfSample];
		int FEATUREcase[] = new int[numOfSample];

		float ratio = 0.9f;

		for (int i = 0; i < numOfSample; i++) {
			System.out.println("Sample " + i);

			Splitter splitter = new Splitter();
			// Must run before the feature step, which reads rawTrain.txt and rawTest.txt from the
			// same outputDir.
			splitter.split(inputFile, outputDir, ratio);

			FeatureFactory featureFactory = new FeatureFactory();
			InputProcessing inputProcessing = new InputProcessing();

			// Both raw files go through the same extraction with the same brown, gazette and
			// word2vec resources under models/; train.txt feeds the trainer, while test.txt feeds
			// both the tagger and the gold-label reader below.
			featureFactory.NERProcessing(outputDir + "rawTrain.txt", outputDir + "train.txt", "models/ner.brown",
					"models/nerGazette/", "models/ner.word2vec");
			featureFactory.NERProcessing(outputDir + "rawTest.txt", outputDir + "test.txt", "models/ner.brown",
					"models/nerGazette/", "models/ner.word2vec");

			// Sentences come from the raw test file, not the feature file, so the printed words
			// and the context written for errors are raw lines; sentence j here must match
			// sentence j of the tagger output.
			List<List<String>> sentences = inputProcessing.ReadRawInputToSentences(outputDir + "rawTest.txt");

			// Training finishes before startDate is taken, so the timing covers only model loading
			// and tagging.
			CrfTrainer.train(outputDir + "train.txt", outputDir + "ner.model");

			Date startDate = new Date();
			CrfTagger crfTagger = new CrfTagger(outputDir + "ner.model");
			List<List<Pair<String, Double>>> tagProbLists = crfTagger.tag(outputDir + "test.txt");
			Date endDate = new Date();
			// Milliseconds converted to seconds, for example 2500 ms becomes 2.5.
			timeTagging[i] = (double) (endDate.getTime() - startDate.getTime()) / 1000;
			System.out.println(timeTagging[i]);

			// Every counter for this sample is set back to zero before the token walk.
			totalCase[i] = 0;
			generalCase[i] = 0;
			PERcase[i] = 0;
			LOCcase[i] = 0;
			ORGcase[i] = 0;
			DATEcase[i] = 0;
			MONEYcase[i] = 0;
			PROcase[i] = 0;
			PERCENTcase[i] = 0;
			FEATUREcase[i] = 0;

			generalCorrect[i] = 0;
			PERcorrect[i] = 0;
			LOCcorrect[i] = 0;
			ORGcorrect[i] = 0;
			DATEcorrect[i] = 0;
			MONEYcorrect[i] = 0;
			PROcorrect[i] = 0;
			PERCENTcorrect[i] = 0;
			FEATUREcorrect[i] = 0;

			System.out.println("Gold\tPredict\tProbability");
			// test.txt is read a second time, in step with the tagger output, only to recover the
			// gold label of each token.
			BufferedReader br = new BufferedReader(new FileReader(outputDir + "test.txt"));

			// j indexes sentences and k tokens within them; sentences must have the same shape as
			// tagProbLists, or get(k) throws IndexOutOfBoundsException.
			for (int j = 0; j < tagProbLists.size(); j++) {
				System.out.println(sentences.get(j).toString());
				List<Pair<String, Double>> tagProbs = tagProbLists.get(j);
				for (int k = 0; k < tagProbs.size(); k++) {
					Pair<String, Double> tagProb = tagProbs.get(k);
					String prediction = tagProb.first;
					Double prob = tagProb.second;
					// Only the first space-separated field of the raw line is taken as the word.
					String word = sentences.get(j).get(k).split(" ")[0];
					System.out.println(word);

					// A blank line in test.txt marks a sentence boundary, so it is skipped and the
					// next line is the token's own; exactly one blank line is expected between
					// sentences.
					String line = br.readLine();
					if (line.length() == 0) {
						line = br.readLine();
					}
					// The gold label is the first tab-separated field of a feature line.
					String gold = line.split("\t")[0];

					totalCase[i]++;

					System.out.format("%s\t%s\t%.2f\n", gold, prediction, prob);
					// Only tokens whose gold label is not O are scored; a token that is gold O but
					// predicted as an entity raises totalCase alone and lowers no accuracy.
					if (!gold.equals("O")) {
						generalCase[i]++;

						// PER uses endsWith while the other types use contains: gold B-PERCENT
						// contains PER but does not end with it, so it counts only as PERCENT; the
						// contains tests match the type name wherever it sits in the label.
						if (gold.endsWith("PER"))
							PERcase[i]++;
						if (gold.contains("LOC"))
							LOCcase[i]++;
						if (gold.contains("ORG"))
							ORGcase[i]++;
						if (gold.contains("MONEY"))
							MONEYcase[i]++;
						if (gold.contains("DATE"))
							DATEcase[i]++;
						if (gold.contains("PERCENT"))
							PERCENTcase[i]++;
						if (gold.contains("PRO"))
							PROcase[i]++;
						if (gold.contains("FEATURE"))
							FEATUREcase[i]++;

						// A token counts as correct when gold equals the prediction exactly,
						// prefix included, or when the gold label contains TOUR whatever was
						// predicted; for example gold B-LOC predicted I-LOC is an error, while
						// gold B-TOUR predicted O counts as correct.
						if (!gold.equals(prediction) && !gold.contains("TOUR")) {

							StringBuilder stringOutput = new StringBuilder();
							// Error line format: gold, prediction and probability separated by
							// tabs, then neighbouring raw lines w[-2] to w[2] separated by spaces.
							stringOutput.append(String.format("%s\t%s\t%.2f\t", gold, prediction, prob));

							List<String> words = sentences.get(j);
							try {
								// Context stays inside the sentence: at k = 0 only w[0], w[1] and
								// w[2] appear, and at k = size-1 only w[-2], w[-1] and w[0]; each
								// entry is the whole raw line, not just the word.
								if (k >= 2) {
									stringOutput.append("w[-2]=" + words.get(k - 2) + " ");
								}
								if (k >= 1) {
									stringOutput.append("w[-1]=" + words.get(k - 1) + " ");
								}
								stringOutput.append("w[0]=" + words.get(k) + " ");
								if (k < words.size() - 1) {
									stringOutput.append("w[1]=" + words.get(k + 1) + " ");
								}
								if (k < words.size() - 2) {
									stringOutput.append("w[2]=" + words.get(k + 2) + " ");
								}

							} catch (NullPointerException e) {
								e.printStackTrace();
							}

							stringOutput.append("\n");
							writer.write(stringOutput.toString());
						} else {
							generalCorrect[i]++;

							if (gold.endsWith("PER"))
								PERcorrect[i]++;
							if (gold.contains("LOC"))
								LOCcorrect[i]++;
							if (gold.contains("ORG"))
								ORGcorrect[i]++;
							if (gold.contains("MONEY"))
								MONEYcorrect[i]++;
							if (gold.contains("DATE"))
								DATEcorrect[i]++;
							if (gold.contains("PERCENT"))
								PERCENTcorrect[i]++;
							if (gold.contains("PRO"))
								PROcorrect[i]++;
							if (gold.contains("FEATURE"))
								FEATUREcorrect[i]++;
						}
					}
				}
			}

			br.close();
		}

		// Totals pooled over all samples, filled in at the end of the report loop and used for the
		// averages after it.
		int totaltemp = 0;
		int totalPERtemp = 0;
		int totalLOCtemp = 0;
		int totalORGtemp = 0;
		int totalPROtemp = 0;
		int totalDATEtemp = 0;
		int totalMONEYtemp = 0;
		int totalPERCENTtemp = 0;
		int totalFEATUREtemp = 0;

		int correcttemp = 0;
		int correctPERtemp = 0;
		int correctLOCtemp = 0;
		int correctORGtemp = 0;
		int correctPROtemp = 0;
		int correctDATEtemp = 0;
		int correctMONEYtemp = 0;
		int correctPERCENTtemp = 0;
		int correctFEATUREtemp = 0;

		double totalTaggingTime = 0;
		long totalword = 0;
		for (int i = 0; i < numOfSample; i++) {
			// Per-sample report, written to testResult and echoed to standard output with the same
			// figures.
			writer.write("Sample " + i + " with " + totalCase[i] + " words\n");
			System.out.println("Sample " + i + " with " + totalCase[i] + " words\n");

			writer.write(String.format("Tagging speed rate = %.2f words per ms\n", totalCase[i] / timeTagging[i]));
			System.out.format("Tagging speed rate = %.2f words per ms\n", totalCase[i] / timeTagging[i]);

			writer.write(generalCase[i] + " cases\n");
			System.out.println(generalCase[i] + " cases\n");
			writer.write(PERcase[i] + " PER cases\n");
			System.out.println(PERcase[i] + " PER cases\n");
			writer.write(LOCcase[i] + " LOC cases\n");
			System.out.println(LOCcase[i] + " LOC cases\n");
			writer.write(ORGcase[i] + " ORG cases\n");
			System.out.println(ORGcase[i] + " ORG cases\n");
			writer.write(PROcase[i] + " PRO cases\n");
			System.out.println(PROcase[i] + " PRO cases\n");
			writer.write(MONEYcase[i] + " MONEY cases\n");
			System.out.println(MONEYcase[i] + " MONEY cases\n");
			writer.write(DATEcase[i] + " DATE cases\n");
			System.out.println(DATEcase[i] + " DATE cases\n");
			writer.write(PERCENTcase[i] + " PERCENT cases\n");
			System.out.println(PERCENTcase[i] + " PERCENT cases\n");
			writer.write(FEATUREcase[i] + " FEATURE cases\n");
			System.out.println(FEATUREcase[i] + " FEATURE cases\n");

			// General, PER, LOC and ORG accuracies are printed for every sample; the remaining
			// types appear only when that sample has at least one gold token of the type.
			writer.write(String.format("General accuracy of sample = %.2f%%\n",
					(double) generalCorrect[i] / (double) generalCase[i] * 100));
			System.out.format("General accuracy of sample = %.2f%%\n",
					(double) generalCorrect[i] / (double) generalCase[i] * 100);

			writer.write(String.format("PER accuracy of sample = %.2f%%\n",
					(double) PERcorrect[i] / (double) PERcase[i] * 100));
			System.out.format("PER accuracy of sample = %.2f%%\n",
					(double) PERcorrect[i] / (double) PERcase[i] * 100);

			writer.write(String.format("LOC accuracy of sample = %.2f%%\n",
					(double) LOCcorrect[i] / (double) LOCcase[i] * 100));
			System.out.format("LOC accuracy of sample = %.2f%%\n",
					(double) LOCcorrect[i] / (double) LOCcase[i] * 100);

			writer.write(String.format("ORG accuracy of sample = %.2f%%\n",
					(double) ORGcorrect[i] / (double) ORGcase[i] * 100));
			System.out.format("ORG accuracy of sample = %.2f%%\n",
					(double) ORGcorrect[i] / (double) ORGcase[i] * 100);

			if (PROcase[i] > 0) {
				writer.write(String.format("PRO accuracy of sample = %.2f%%\n",
						(double) PROcorrect[i] / (double) PROcase[i] * 100));
				System.out.format("PRO accuracy of sample = %.2f%%\n",
						(double) PROcorrect[i] / (double) PROcase[i] * 100);
			}

			if (MONEYcase[i] > 0) {
				writer.write(String.format("MONEY accuracy of sample = %.2f%%\n",
						(double) MONEYcorrect[i] / (double) MONEYcase[i] * 100));
				System.out.format("MONEY accuracy of sample = %.2f%%\n",
						(double) MONEYcorrect[i] / (double) MONEYcase[i] * 100);
			}

			if (DATEcase[i] > 0) {
				writer.write(String.format("DATE accuracy of sample = %.2f%%\n",
						(double) DATEcorrect[i] / (double) DATEcase[i] * 100));
				System.out.format("DATE accuracy of sample = %.2f%%\n",
						(double) DATEcorrect[i] / (double) DATEcase[i] * 100);
			}

			if (PERCENTcase[i] > 0) {
				writer.write(String.format("PERCENT accuracy of sample = %.2f%%\n",
						(double) PERCENTcorrect[i] / (double) PERCENTcase[i] * 100));
				System.out.format("PERCENT accuracy of sample = %.2f%%\n",
						(double) PERCENTcorrect[i] / (double) PERCENTcase[i] * 100);
			}

			if (FEATUREcase[i] > 0) {
				writer.write(String.format("FEATURE accuracy of sample = %.2f%%\n",
						(double) FEATUREcorrect[i] / (double) FEATUREcase[i] * 100));
				System.out.format("FEATURE accuracy of sample = %.2f%%\n",
						(double) FEATUREcorrect[i] / (double) FEATUREcase[i] * 100);
			}

			writer.write("==================================================================\n");
			System.out.format("==================================================================\n");

			// Summing counts rather than percentages makes the averages pooled: samples at 90/100
			// and 10/20 average 100/120 = 83.33%, not the 70% mean of the two percentages.
			totalTaggingTime += timeTagging[i];
			totalword += totalCase[i];
			totaltemp += generalCase[i];
			totalPERtemp += PERcase[i];
			totalLOCtemp += LOCcase[i];
			totalORGtemp += ORGcase[i];
			totalPROtemp += PROcase[i];
			totalMONEYtemp += MONEYcase[i];
			totalDATEtemp += DATEcase[i];
			totalPERCENTtemp += PERCENTcase[i];
			totalFEATUREtemp += FEATUREcase[i];

			correcttemp += generalCorrect[i];
			correctPERtemp += PERcorrect[i];
			correctLOCtemp += LOCcorrect[i];
			correctORGtemp += ORGcorrect[i];
			correctPROtemp += PROcorrect[i];
			correctMONEYtemp += MONEYcorrect[i];
			correctDATEtemp += DATEcorrect[i];
			correctPERCENTtemp += PERCENTcorrect[i];
			correctFEATUREtemp += FEATUREcorrect[i];
		}

		// Total words across samples divided by total seconds across samples.
		writer.write(
				String.format("Average tagging speed rate = %.2f words per ms\n", (double) totalword / totalTaggingTime));
		System.out.format("Average tagging speed rate = %.2f words per s\n", (double) totalword / totalTaggingTime);

		// The same reporting rule as per sample: general, PER, LOC and ORG always, the other types
		// only if any gold token of that type was seen across all samples.
		System.out.format("Average accuracy = %.2f%%\n", (double) correcttemp / (double) totaltemp * 100);
		writer.write(String.format("Average accuracy = %.2f%%\n", (double) correcttemp / (double) totaltemp * 100));
		System.out.format("Average PER accuracy = %.2f%%\n", (double) correctPERtemp / (double) totalPERtemp * 100);
		writer.write(String.format("Average PER accuracy = %.2f%%\n", (double) correctPERtemp / (double) totalPERtemp * 100));
		System.out.format("Average LOC accuracy = %.2f%%\n", (double) correctLOCtemp / (double) totalLOCtemp * 100);
		writer.write(String.format("Average LOC accuracy = %.2f%%\n", (double) correctLOCtemp / (double) totalLOCtemp * 100));
		System.out.format("Average ORG accuracy = %.2f%%\n", (double) correctORGtemp / (double) totalORGtemp * 100);
		writer.write(String.format("Average ORG accuracy = %.2f%%\n", (double) correctORGtemp / (double) totalORGtemp * 100));

		if (totalPROtemp > 0) {
			writer.write(String.format("Average PRO accuracy = %.2f%%\n", (double) correctPROtemp / (double) totalPROtemp * 100));
			System.out.format("Average PRO accuracy = %.2f%%\n", (double) correctPROtemp / (double) totalPROtemp * 100);
		}
		if (totalMONEYtemp > 0) {
			writer.write(String.format("Average MONEY accuracy = %.2f%%\n", (double) correctMONEYtemp / (double) totalMONEYtemp * 100));
			System.out.format("Average MONEY accuracy = %.2f%%\n", (double) correctMONEYtemp / (double) totalMONEYtemp * 100);
		}
		if (totalDATEtemp > 0) {
			writer.write(String.format("Average DATE accuracy = %.2f%%\n", (double) correctDATEtemp / (double) totalDATEtemp * 100));
			System.out.format("Average DATE accuracy = %.2f%%\n", (double) correctDATEtemp / (double) totalDATEtemp * 100);
		}
		if (totalPERCENTtemp > 0) {
			writer.write(String.format("Average PERCENT accuracy = %.2f%%\n", (double) correctPERCENTtemp / (double) totalPERCENTtemp * 100));
			System.out.format("Average PERCENT accuracy = %.2f%%\n", (double) correctPERCENTtemp / (double) totalPERCENTtemp * 100);
		}

		if (totalFEATUREtemp > 0) {
			writer.write(String.format("Average FEATURE accuracy = %.2f%%\n", (double) correctFEATUREtemp / (double) totalFEATUREtemp * 100));
			System.out.format("Average FEATURE accuracy = %.2f%%\n", (double) correctFEATUREtemp / (double) totalFEATUREtemp * 100);
		}

		// Closing flushes the buffered writer; until then testResult may be incomplete on disk.
		writer.close();
	}
}
