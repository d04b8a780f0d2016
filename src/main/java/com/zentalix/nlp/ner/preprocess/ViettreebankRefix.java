/*
 * Repairs BIO entity labels in a tagged corpus by reading one UTF-8 file and writing a corrected
 * copy. The input holds one "word POS label" line per token, with short or blank lines between
 * sentences. Each method buffers a sentence in three parallel lists, then on a short or blank line
 * (or at end of input with words still pending) writes it out with one kind of label fix and
 * resets the lists. Each changed spot is printed to standard output. main runs only the date
 * repair on one fixed pair of paths.
 */
package com.zentalix.nlp.ner.preprocess;

import com.zentalix.nlp.ner.feature.FeatureFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method is independent and keeps no shared state; to apply several repairs, run them in
 * turn, passing one call's output file as the next call's input.
 */
public class ViettreebankRefix {
	
	/**
	 * Writes the label O for a B-LOC word that FeatureFactory.noUpperCase accepts when the next
	 * label is I-LOC, and turns that next label into B-LOC. For example "w1 N B-LOC", "W2 Np
	 * I-LOC", "W3 Np I-LOC" become O, B-LOC, I-LOC when noUpperCase accepts w1.
	 */
	public static void fixBLocILoc(String rawFile, String outputFile) {
		BufferedReader br = null;
		Writer writer = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(rawFile), "UTF-8"));
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8"));
			String buffer = null;
			List<String> words = new ArrayList<>();
			List<String> pos = new ArrayList<>();
			List<String> labels = new ArrayList<>();
			FeatureFactory featureFactory = new FeatureFactory();
			// The loop keeps going after end of file while words are still buffered, so a last
			// sentence with no blank line after it is flushed. That pass takes the else branch
			// with a null buffer, empties the lists and ends the loop.
			while ((buffer = br.readLine()) != null || !words.isEmpty()) {
				// Lines of length 0 or 1 count as sentence breaks, and a line that does not split
				// into exactly three space-separated fields is dropped without a message.
				if (buffer != null && buffer.length() > 1) {
					String[] tokens = buffer.split(" ");
					if (tokens.length == 3) {
						words.add(tokens[0]);
						pos.add(tokens[1]);
 						labels.add(tokens[2]);
 					}
 				} else {
 					for (int i = 0; i < words.size(); i++) {
 						StringBuilder stringOutput = new StringBuilder();
 						stringOutput.append(words.get(i) + " " + pos.get(i) + " ");
						// The i < size - 1 guard keeps labels.get(i + 1) in range, so a B-LOC on
						// the last word is copied unchanged.
						if (i < words.size() - 1 && labels.get(i).equals("B-LOC") && featureFactory.noUpperCase(words.get(i))) {
							// The following label is overwritten in the list before the loop
							// reaches it. The next iteration therefore sees B-LOC and can apply
							// the same rule again, moving the start along a chain of words that
							// noUpperCase accepts.
							if (labels.get(i + 1).equals("I-LOC")) {
								System.out.println(words.get(i) + " " + labels.get(i) + " " + words.get(i + 1) + " " + labels.get(i + 1));
 								/*
 								 * Set O
 								 */
 								stringOutput.append("O");
 								/*
 								 * Set BLOC
 								 */
								labels.set(i + 1, "B-LOC");
								System.out.println(labels.get(i + 1));
 							} else {
 								stringOutput.append(labels.get(i));
 							}
 						} else {
							stringOutput.append(labels.get(i));
 						}
 						
 						stringOutput.append("\n");
 						writer.write(stringOutput.toString());
 					}
 					// This also runs when a break line arrives with nothing buffered, so runs of
 					// blank lines in the input are kept as blank lines in the output.
 					writer.write("\n");
 					// Fresh lists are built for each sentence; the method keeps no other
 					// per-sentence state.
 					words = new ArrayList<>();
					pos = new ArrayList<>();
 					labels = new ArrayList<>();
 				}
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the writer flushes the BufferedWriter; until then, output may not have
			// reached the file.
			try {
				if (br != null) {
					br.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Rewrites an I-LOC that opens a sentence or follows an O label as B-LOC and copies every
	 * other label. Since the list is never changed, the check looks at the previous input label.
	 * For example O, I-LOC, I-LOC becomes O, B-LOC, I-LOC, while B-PER, I-LOC is left as it is.
	 */
	public static void fixAloneILoc(String rawFile, String outputFile) {
		BufferedReader br = null;
		Writer writer = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(rawFile), "UTF-8"));
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8"));
			String buffer = null;
			List<String> words = new ArrayList<>();
			List<String> pos = new ArrayList<>();
			List<String> labels = new ArrayList<>();
			while ((buffer = br.readLine()) != null || !words.isEmpty()) {
				if (buffer != null && buffer.length() > 1) {
					String[] tokens = buffer.split(" ");
					if (tokens.length == 3) {
						words.add(tokens[0]);
						pos.add(tokens[1]);
 						labels.add(tokens[2]);
 					}
 				} else {
 					for (int i = 0; i < words.size(); i++) {
 						StringBuilder stringOutput = new StringBuilder();
 						stringOutput.append(words.get(i) + " " + pos.get(i) + " ");
						// The i == 0 test comes first so the else branch never reads
						// labels.get(-1).
						if (i == 0 && labels.get(i).equals("I-LOC")) {
							stringOutput.append("B-LOC");
						} else if (labels.get(i).equals("I-LOC")) {
							// Only O before an I-LOC triggers the change; an I-LOC after a
							// different entity type's label stays I-LOC.
							if (labels.get(i - 1).equals("O")) {
								System.out.println(words.get(i - 1) + " " + labels.get(i - 1) + " " + words.get(i) + " " + labels.get(i));
								stringOutput.append("B-LOC");
								System.out.println(stringOutput.toString());
							} else {
								stringOutput.append(labels.get(i));
							}
						} else {
							stringOutput.append(labels.get(i));
						}
						
 						stringOutput.append("\n");
 						writer.write(stringOutput.toString());
 					}
 					writer.write("\n");
 					words = new ArrayList<>();
					pos = new ArrayList<>();
 					labels = new ArrayList<>();
 				}
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same pass as fixAloneILoc for person labels: an I-PER at sentence start or after O becomes
	 * B-PER. For example I-PER, I-PER becomes B-PER, I-PER.
	 */
	public static void fixAloneIPer(String rawFile, String outputFile) {
		BufferedReader br = null;
		Writer writer = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(rawFile), "UTF-8"));
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8"));
			String buffer = null;
			List<String> words = new ArrayList<>();
			List<String> pos = new ArrayList<>();
			List<String> labels = new ArrayList<>();
			while ((buffer = br.readLine()) != null || !words.isEmpty()) {
				if (buffer != null && buffer.length() > 1) {
					String[] tokens = buffer.split(" ");
					if (tokens.length == 3) {
						words.add(tokens[0]);
						pos.add(tokens[1]);
 						labels.add(tokens[2]);
 					}
 				} else {
 					for (int i = 0; i < words.size(); i++) {
 						StringBuilder stringOutput = new StringBuilder();
 						stringOutput.append(words.get(i) + " " + pos.get(i) + " ");
						if (i == 0 && labels.get(i).equals("I-PER")) {
 							stringOutput.append("B-PER");
						} else if (labels.get(i).equals("I-PER")) {
							// The previous label is read from the unchanged input list, so a
							// second I-PER after a promoted one still sees I-PER and stays as it
							// is.
							if (labels.get(i - 1).equals("O")) {
								System.out.println(words.get(i - 1) + " " + labels.get(i - 1) + " " + words.get(i) + " " + labels.get(i));
 								stringOutput.append("B-PER");
								System.out.println(stringOutput.toString());
							} else {
								stringOutput.append(labels.get(i));
							}
						} else {
							stringOutput.append(labels.get(i));
						}
						
 						stringOutput.append("\n");
 						writer.write(stringOutput.toString());
 					}
 					writer.write("\n");
 					words = new ArrayList<>();
					pos = new ArrayList<>();
 					labels = new ArrayList<>();
 				}
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same pass for date labels: an I-DATE that starts a sentence or follows O is written as
	 * B-DATE, and every other line is copied with its input label.
	 */
	public static void fixAloneIDate(String rawFile, String outputFile) {
		BufferedReader br = null;
		Writer writer = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(rawFile), "UTF-8"));
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8"));
			String buffer = null;
			List<String> words = new ArrayList<>();
			List<String> pos = new ArrayList<>();
			List<String> labels = new ArrayList<>();
			while ((buffer = br.readLine()) != null || !words.isEmpty()) {
				if (buffer != null && buffer.length() > 1) {
					String[] tokens = buffer.split(" ");
					if (tokens.length == 3) {
						words.add(tokens[0]);
						pos.add(tokens[1]);
 						labels.add(tokens[2]);
 					}
 				} else {
 					for (int i = 0; i < words.size(); i++) {
 						StringBuilder stringOutput = new StringBuilder();
 						stringOutput.append(words.get(i) + " " + pos.get(i) + " ");
						if (i == 0 && labels.get(i).equals("I-DATE")) {
 							stringOutput.append("B-DATE");
						} else if (labels.get(i).equals("I-DATE")) {
							// As in the other alone-I passes, a preceding B-DATE or I-DATE leaves
							// this I-DATE unchanged.
							if (labels.get(i - 1).equals("O")) {
								System.out.println(words.get(i - 1) + " " + labels.get(i - 1) + " " + words.get(i) + " " + labels.get(i));
 								stringOutput.append("B-DATE");
								System.out.println(stringOutput.toString());
							} else {
								stringOutput.append(labels.get(i));
							}
						} else {
							stringOutput.append(labels.get(i));
						}
						
 						stringOutput.append("\n");
 						writer.write(stringOutput.toString());
 					}
 					writer.write("\n");
 					words = new ArrayList<>();
					pos = new ArrayList<>();
 					labels = new ArrayList<>();
 				}
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same pass for organization labels: an I-ORG at index 0 or right after O becomes B-ORG, and
	 * the rest pass through.
	 */
	public static void fixAloneIOrg(String rawFile, String outputFile) {
		BufferedReader br = null;
		Writer writer = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(rawFile), "UTF-8"));
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8"));
			String buffer = null;
			List<String> words = new ArrayList<>();
			List<String> pos = new ArrayList<>();
			List<String> labels = new ArrayList<>();
			while ((buffer = br.readLine()) != null || !words.isEmpty()) {
				if (buffer != null && buffer.length() > 1) {
					String[] tokens = buffer.split(" ");
					if (tokens.length == 3) {
						words.add(tokens[0]);
						pos.add(tokens[1]);
 						labels.add(tokens[2]);
 					}
 				} else {
 					for (int i = 0; i < words.size(); i++) {
 						StringBuilder stringOutput = new StringBuilder();
 						stringOutput.append(words.get(i) + " " + pos.get(i) + " ");
						if (i == 0 && labels.get(i).equals("I-ORG")) {
 							stringOutput.append("B-ORG");
						} else if (labels.get(i).equals("I-ORG")) {
							// The message printed here shows the preceding word and the input
							// labels, followed by the rewritten line.
							if (labels.get(i - 1).equals("O")) {
								System.out.println(words.get(i - 1) + " " + labels.get(i - 1) + " " + words.get(i) + " " + labels.get(i));
 								stringOutput.append("B-ORG");
								System.out.println(stringOutput.toString());
							} else {
								stringOutput.append(labels.get(i));
							}
						} else {
							stringOutput.append(labels.get(i));
						}
						
 						stringOutput.append("\n");
 						writer.write(stringOutput.toString());
 					}
 					writer.write("\n");
 					words = new ArrayList<>();
					pos = new ArrayList<>();
 					labels = new ArrayList<>();
 				}
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs only the date repair; the paths are relative to the working directory, and the other
	 * passes must be called separately.
	 */
	public static void main(String[] args) {
		fixAloneIDate("data/dataCTV/congnghe.tag", "data/dataCTV/congnghe1.tag");
	}

}
