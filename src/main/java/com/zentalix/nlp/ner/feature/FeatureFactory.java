/*
 * Turns a tagged corpus with one token per line, as "word pos label", into one tab-separated
 * feature line per token for a sequence labeller. NERProcessing loads Brown clusters and gazetteer
 * lists, folds the lists into the shared wordType map, then reads the corpus one sentence at a
 * time. For each sentence it computes every token's features first and writes them second, because
 * each line also holds the features of neighbouring tokens. getWordType reads wordType and also
 * writes its own decisions back into it, so NERProcessing must fill the map before any lookup, and
 * a token's type can depend on tokens seen earlier in the file.
 */
package com.zentalix.nlp.ner.feature;

import com.zentalix.nlp.ner.preprocess.NonTagProcess;
import com.zentalix.nlp.ner.preprocess.Word2VecManager;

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
import java.util.HashMap;
import java.util.List;

public class FeatureFactory {

	/**
	 * Brown cluster bit strings keyed by word; every lookup here lowercases the word first.
	 */
	private HashMap<String, String> brownCluster;

	/**
	 * These gazetteer lists are read only inside NERProcessing, where they are folded into
	 * wordType.
	 */
	private List<String> indicateAdvLOC;
	private List<String> indicateNounLOC;
	private List<String> indicateVerbLOC;

	private List<String> indicateAdvORG;
	private List<String> indicateNounORG;
	private List<String> indicateVerbORG;

	private List<String> indicateNounPER;
	private List<String> indicateNounPRO;
	private List<String> indicateVerbPRO;

	private List<String> indicatePER;
	private List<String> indicateLOC;
	private List<String> indicateORG;
	private List<String> indicatePRO;

	private List<String> countryList;

	/**
	 * Maps a word to a type code. The gazetteer lists fill it first, then getWordType adds the
	 * "RN" results and the voted types it computes.
	 */
	private HashMap<String, String> wordType;



	/**
	 * True when the first character is upper or title case, every later uppercase letter comes
	 * right after '_', and every inner '_' is followed by an uppercase letter. "New_York" passes,
	 * "NewYork" fails at 'Y', and "New_york" fails at the '_'. A trailing '_' is never checked, so
	 * "New_" passes.
	 */
	public boolean isNameCase(String word) {

		if (word.length() < 2) {
			return false;
		}
		if (!Character.isUpperCase(word.charAt(0))
				&& !Character.isTitleCase(word.charAt(0))) {
			return false;
		}

		for (int i = 1; i < word.length(); i++) {
			if (Character.isUpperCase(word.charAt(i))
					&& word.charAt(i - 1) != '_') {
				return false;
			}
		}

		for (int i = 1; i < word.length() - 1; i++) {
			if (word.charAt(i) == '_'
					&& !Character.isUpperCase(word.charAt(i + 1))) {
				return false;
			}
		}

		return true;
	}

    /**
     * Only an underscore at index 1 or later counts, so "_a" gives false and "a_" gives true.
     */
    public boolean isCompoundWord(String word) {

        if (word.length() < 2) {
            return false;
        }
        for (int i = 1; i < word.length(); i++) {
            if (word.charAt(i)=='_') {
                return true;
            }
        }

        return false;
    }

	/**
	 * An empty string gives true.
	 */
	public boolean noUpperCase(String word) {

		for (int i=0;i<word.length();i++) {
			if (Character.isUpperCase(word.charAt(i))) {
				return false;
			}
		}

		return true;
	}
	public boolean hasUppercaseLetter(String word) {
		for (int i = 0; i < word.length(); i++) {
			if (Character.isUpperCase(word.charAt(i))) {
				return true;
			}
		}
		return false;
	}							

	/**
	 * True only when the word has at least one character that is neither a letter nor '_' (digits
	 * count) and also at least one letter. "H2O" gives true, while "123" and "New_York" give
	 * false.
	 */
	public boolean hasLetterAndWeirdCharacter(String word) {
		boolean flag = false;
		for (int i = 0; i < word.length(); i++) {
			if (!Character.isLetter(word.charAt(i))
					&& word.charAt(i) != '_') {
				flag = true;
				break;
			}
		}
		if (flag) {
			flag = false;
			for (int i = 0; i < word.length(); i++) {
				if (Character.isLetter(word.charAt(i))) {
					flag = true;
					break;
				}
			}
			return flag;
		} else {
			return flag;
		}

	}
	
	/**
	 * Gives the integer mean length of the underscore-separated parts. "New_York" gives (3+4)/2 =
	 * 3. A leading '_' adds an empty part, so "_a" gives 1/2 = 0.
	 */
	public int getAverageLength(String word) {
            // split drops trailing empty strings, so an all-underscore word would give an empty
            // array and a division by zero; it returns 1 instead.
            if (word.matches("_+"))
                return 1;
            String[] tokens = word.split("_");
            int temp = 0;
            for (int i=0;i< tokens.length;i++)
                temp += tokens[i].length();
            return temp/ tokens.length;
        }
        /**
         * Maps each character to a shape class: uppercase letter X, other letter x, digit N,
         * underscore kept, anything else u. For example "H2O_a!" gives "XNX_xu".
         */
        public String getWordMorph(String word) {
            StringBuilder builder = new StringBuilder();
            for (int i=0;i<word.length();i++) {
                if (Character.isLetter(word.charAt(i))) {
                    if (Character.isUpperCase(word.charAt(i)))
                        builder.append("X");
                    else builder.append("x");
                }
                else if (Character.isDigit(word.charAt(i))) {
                    builder.append("N");
                }
                else if (word.charAt(i)=='_') {
                    builder.append("_");
                }
                else builder.append("u");
            }
            return builder.toString();
        }

	/**
	 * gazetteDir is joined directly to the file names, so it must end with a path separator. Any
	 * I/O error is printed and ends the run, and whatever was already written stays in the output
	 * file.
	 */
	public void NERProcessing(String rawFile, String outputFile,
			String brownDir, String gazetteDir, String word2vecDir) {

		

		brownCluster = NonTagProcess.readBrownCluster(brownDir);

		indicateAdvLOC = Gazette
				.ReadGazette(gazetteDir + "LOC_INDICATE_ADV_DICT_FINAL.txt");
		indicateNounLOC = Gazette
				.ReadGazette(gazetteDir + "LOC_INDICATE_NOUN_DICT_FINAL.txt");
		indicateVerbLOC = Gazette
				.ReadGazette(gazetteDir + "LOC_INDICATE_VERB_DICT_FINAL.txt");
		indicateAdvORG = Gazette
				.ReadGazette(gazetteDir + "ORG_INDICATE_ADV_DICT_FINAL.txt");
		indicateNounORG = Gazette
				.ReadGazette(gazetteDir + "ORG_INDICATE_NOUN_DICT_FINAL.txt");
		indicateVerbORG = Gazette
				.ReadGazette(gazetteDir + "ORG_INDICATE_VERB_DICT_FINAL.txt");
		indicateNounPRO = Gazette
				.ReadGazette(gazetteDir + "PRO_INDICATE_NOUN_DICT_FINAL.txt");
		indicateVerbPRO = Gazette
				.ReadGazette(gazetteDir + "PRO_INDICATE_VERB_DICT_FINAL.txt");
		indicateNounPER = Gazette
				.ReadGazette(gazetteDir + "PER_INDICATE_NOUN_DICT_FINAL.txt");

		indicatePER = Gazette.ReadGazette(gazetteDir + "PER_FINAL.txt");
		indicateLOC = Gazette.ReadGazette(gazetteDir + "LOC_FINAL.txt");
		indicateORG = Gazette.ReadGazette(gazetteDir + "ORG_FINAL.txt");
		indicatePRO = Gazette.ReadGazette(gazetteDir + "PRO_FINAL.txt");

		countryList = Gazette
				.ReadGazette(gazetteDir + "LOC_COUNTRY_DICT_FINAL.txt");

		// Later loops overwrite earlier ones, so a word listed in several gazetteers keeps the
		// last code. For example, a word in both the PRO noun list and the PER list ends as "iP".
		// The PRO noun list and the PER noun list both use "iNP", so the features cannot tell them
		// apart.
		wordType = new HashMap<String, String>();

		for (String e : indicateAdvLOC) {
			wordType.put(e, "iAL");
		}
		for (String e : indicateNounLOC) {
			wordType.put(e, "iNL");
		}
		for (String e : indicateVerbLOC) {
			wordType.put(e, "iVL");
		}
		for (String e : indicateLOC) {
			wordType.put(e, "iL");
		}
		for (String e : indicateAdvORG) {
			wordType.put(e, "iAO");
		}
		for (String e : indicateNounORG) {
			wordType.put(e, "iNO");
		}
		for (String e : indicateVerbORG) {
			wordType.put(e, "iVO");
		}
		for (String e : indicateNounPRO) {
			wordType.put(e, "iNP");
		}
		for (String e : indicateVerbPRO) {
			wordType.put(e, "iVP");
		}
		for (String e : indicateORG) {
			wordType.put(e, "iO");
		}
		for (String e : indicateNounPER) {
			wordType.put(e, "iNP");
		}
		for (String e : indicatePER) {
			wordType.put(e, "iP");
		}
		for (String e : indicatePRO) {
			wordType.put(e, "iPRO");
		}
		// Country entries are lowercased before insertion while the other lists are stored as
		// read. getWordType is always called with a lowercased token, so only entries stored in
		// lowercase can match.
		for (String e : countryList) {
			wordType.put(e.toLowerCase(), "iL");
		}
		BufferedReader reader = null;
		Writer writer = null;

		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(rawFile), "UTF-8"));

			writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(outputFile), "UTF-8"));
			HashMap<String, List<String>> word2vecTable = Word2VecManager
					.readWord2VecTable(word2vecDir);
			String line = null;
			List<String> words = new ArrayList<String>();
			List<String> pos = new ArrayList<String>();
			List<String> labels = new ArrayList<String>();
			
			// The loop also runs after EOF while a sentence is still buffered, so a file that does
			// not end with a blank line still has its last sentence written. After that flush,
			// words is empty and line is null, and the loop stops.
			while ((line = reader.readLine()) != null || !words.isEmpty()) {
				// Lines of length 0 or 1 fall to the else branch and end the sentence. Lines that
				// do not split into exactly three space-separated tokens are skipped without
				// notice.
				if (line != null && line.length() > 1) {
					String[] tokens = line.split(" ");
					if (tokens.length == 3) {
						words.add(tokens[0]);
						pos.add(tokens[1]);
						labels.add(tokens[2]);
					}
				}
			
				else {
					// a short line or the end of the file ends the sentence: compute and write its features
					List<FeatureModel> listFeatureModels = new ArrayList<>();
					// The first pass builds every token's model before any output is written,
					// because the second pass reads wordType up to two tokens ahead. A blank line
					// while no sentence is buffered leaves both passes empty.
					for (int i = 0; i < words.size(); i++) {

						FeatureModel featureModel = new FeatureModel();
						String currentWord = words.get(i);
						featureModel.isNameCase = isNameCase(currentWord);
						featureModel.isCompoundWord = isCompoundWord(currentWord);
						featureModel.hasUpperCase = hasUppercaseLetter(currentWord);
						featureModel.hasLetterAndWeirdCharacter = hasLetterAndWeirdCharacter(currentWord);
						featureModel.word = currentWord;
						featureModel.wordType = getWordType(
								currentWord.toLowerCase(), word2vecTable,
								pos.get(i));
						featureModel.pos = pos.get(i);
						// This is null for words with no cluster. The output below looks clusters
						// up again instead of using this field.
						featureModel.brownCluster = brownCluster.get(currentWord
								.toLowerCase());
						featureModel.wordLength = getAverageLength(currentWord);
						featureModel.wordMorph = getWordMorph(currentWord);
						listFeatureModels.add(featureModel);
					}

					for (int i = 0; i < words.size(); i++) {
						StringBuilder stringOutput = new StringBuilder();
						// Each line begins with the gold label, followed by name=value pairs.
						// Context features that would fall outside the sentence are left out
						// rather than padded, so a one-token sentence gets only [0] features and
						// pos[0].
						stringOutput.append(labels.get(i) + "\t");
						FeatureModel featureModel = listFeatureModels.get(i);

						stringOutput.append("iNC[0]=" + featureModel.isNameCase
								+ "\t");
                        stringOutput.append("iCW[0]=" + featureModel.isCompoundWord
                                + "\t");

						stringOutput.append("hUU[0]="
								+ featureModel.hasUpperCase + "\t");
						stringOutput.append("hLAWC[0]="
								+ featureModel.hasLetterAndWeirdCharacter
								+ "\t");
                        stringOutput.append("wL[0]="
                                + featureModel.wordLength
                                + "\t");
                        stringOutput.append("wM[0]="
                                + featureModel.wordMorph
                                + "\t");

						if (i >= 2) {
							stringOutput.append("ty[-2]="
									+ listFeatureModels.get(i - 2).wordType
									+ "\t");
						}

						if (i >= 1) {
							stringOutput.append("ty[-1]="
									+ listFeatureModels.get(i - 1).wordType
									+ "\t");
						}
						stringOutput.append("ty[0]="
								+ featureModel.wordType + "\t");
						if (i < words.size() - 1) {
							stringOutput.append("ty[1]="
									+ listFeatureModels.get(i + 1).wordType
									+ "\t");
						}
						if (i < words.size() - 2) {
							stringOutput.append("ty[2]="
									+ listFeatureModels.get(i + 2).wordType
									+ "\t");
						}

						if (i >= 2) {
							stringOutput.append("w[-2]=" + words.get(i - 2)
									+ "\t");
						}
						if (i >= 1) {
							stringOutput.append("w[-1]=" + words.get(i - 1)
									+ "\t");
						}
						stringOutput.append("w[0]=" + words.get(i) + "\t");
						if (i < words.size() - 1) {
							stringOutput.append("w[1]=" + words.get(i + 1)
									+ "\t");
						}
						if (i < words.size() - 2) {
							stringOutput.append("w[2]=" + words.get(i + 2)
									+ "\t");
						}
						if (i >= 1) {
							stringOutput.append("w[-1]|w[0]=" + words.get(i - 1)
									+ "|" + words.get(i) + "\t");
						}
						if (i < words.size() - 1) {
							stringOutput.append("w[0]|w[1]=" + words.get(i)
									+ "|" + words.get(i + 1) + "\t");
						}
						if (i >= 1) {
							stringOutput.append("pos[-1]=" + pos.get(i - 1)
									+ "\t");
						}

						stringOutput.append("pos[0]=" + pos.get(i) + "\t");

						if (i < words.size() - 1) {
							stringOutput.append("pos[1]=" + pos.get(i + 1)
									+ "\t");
						}
						// Cluster prefixes of 2, 4 and 6 bits are added only when the bit string
						// is at least that long. A cluster "0110" gives brcl[-1][2]=01 and
						// brcl[-1][4]=0110 but no [6] entry.
						if (i >= 1) {
							if (brownCluster.get(words.get(i - 1).toLowerCase()) != null) {
								String brownClusterWord = brownCluster
										.get(words.get(i - 1).toLowerCase());
								stringOutput.append("brcl[-1]="
										+ brownClusterWord + "\t");
								if (brownClusterWord.length() >= 2) {
									stringOutput.append("brcl[-1][2]="
											+ brownClusterWord.substring(0, 2)
											+ "\t");
								}
								if (brownClusterWord.length() >= 4) {
									stringOutput.append("brcl[-1][4]="
											+ brownClusterWord.substring(0, 4)
											+ "\t");
								}
								if (brownClusterWord.length() >= 6) {
									stringOutput.append("brcl[-1][6]="
											+ brownClusterWord.substring(0, 6)
											+ "\t");
								}
							}
						}
						if (brownCluster.get(words.get(i).toLowerCase()) != null) {
							String brownClusterWord = brownCluster.get(words
									.get(i).toLowerCase());
							stringOutput.append("brcl[0]=" + brownClusterWord
									+ "\t");
							if (brownClusterWord.length() >= 2) {
								stringOutput.append("brcl[0][2]="
										+ brownClusterWord.substring(0, 2)
										+ "\t");
							}
							if (brownClusterWord.length() >= 4) {
								stringOutput.append("brcl[0][4]="
										+ brownClusterWord.substring(0, 4)
										+ "\t");
							}
							if (brownClusterWord.length() >= 6) {
								stringOutput.append("brcl[0][6]="
										+ brownClusterWord.substring(0, 6)
										+ "\t");
							}
						}
						if (i < words.size() - 1) {
							if (brownCluster.get(words.get(i + 1).toLowerCase()) != null) {
								String brownClusterWord = brownCluster
										.get(words.get(i + 1).toLowerCase());
								stringOutput.append("brcl[1]="
										+ brownClusterWord + "\t");
								if (brownClusterWord.length() >= 2) {
									stringOutput.append("brcl[1][2]="
											+ brownClusterWord.substring(0, 2)
											+ "\t");
								}
								if (brownClusterWord.length() >= 4) {
									stringOutput.append("brcl[1][4]="
											+ brownClusterWord.substring(0, 4)
											+ "\t");
								}
								if (brownClusterWord.length() >= 6) {
									stringOutput.append("brcl[1][6]="
											+ brownClusterWord.substring(0, 6)
											+ "\t");
								}
							}
						}
						// The last token's line ends with "__EOS__", and the extra newline after
						// it leaves a blank line between sentences.
						if (i == words.size() - 1) {
							stringOutput.append("__EOS__\n");
						}
						stringOutput.append("\n");
						writer.write(stringOutput.toString());
					}

					// Fresh lists start the next sentence, and the feature models built for this
					// one are dropped.
					words = new ArrayList<String>();
					pos = new ArrayList<String>();
					labels = new ArrayList<String>();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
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
	 * Returns the cached type for any word not marked "RN". Other words with a noun tag get a type
	 * by a vote among their word2vec neighbours, and the result is cached in wordType.
	 */
	private String getWordType(String word,
			HashMap<String, List<String>> word2vecTable, String pos) {

		// An "RN" entry does not end the lookup, so a noun tagged word cached as "RN" is voted on
		// again each time it appears.
		if ((wordType.get(word) != null) && !wordType.get(word).equals("RN")) {
			return wordType.get(word);
		}

		// Only the tags N, Nb, Ny and Np may be voted on. Any other tag caches "RN", which then
		// stops this word from being voted on later when it carries a noun tag.
		if (!pos.equals("N") && !pos.equals("Nb") && !pos.equals("Ny")
				&& !pos.equals("Np")) {
			wordType.put(word, "RN");
			return "RN";
		} else {
			List<String> listSimilarWord = word2vecTable.get(word);

			int perTime = 0;
			int locTime = 0;
			int orgTime = 0;
			int proTime = 0;

			// A word missing from the table is not cached, so it is looked up again each time it
			// appears.
			if (listSimilarWord == null) {
				// word not found in the word2vec table
				return "RN";

			}

			// vote with the known types of the similar words
			for (String similarWord : listSimilarWord) {
				// Only the entity codes iP, iL, iO and iPRO count as votes, and a neighbour's code
				// may itself come from an earlier vote.
				String type = wordType.get(similarWord);
				if (type != null) {
					if (type.equals("iP")) {
						perTime++;
					}
					if (type.equals("iL")) {
						locTime++;
					}
					if (type.equals("iO")) {
						orgTime++;
					}
					if (type.equals("iPRO")) {
						proTime++;
					}
				}
			}
			// Because the test is >=, a tie goes to the later category in the order PER, LOC, ORG,
			// PRO. Counts {2,2,0,0} give LOC.
			int[] candidate = { perTime, locTime, orgTime, proTime };
			int record = perTime;
			int recordIndex = 0;
			for (int j = 1; j < candidate.length; j++) {
				if (candidate[j] >= record) {
					record = candidate[j];
					recordIndex = j;
				}
			}

			// At least two votes are needed. A single vote, or none, gives "RN".
			if (record < 2) {
				wordType.put(word, "RN");
				return "RN";
			} else {

				if (recordIndex == 0) {
					wordType.put(word, "iP");
					return "iP";
				} else if (recordIndex == 1) {
					wordType.put(word, "iL");
					return "iL";
				} else if (recordIndex == 2) {
					wordType.put(word, "iO");
					return "iO";
				} else {
					wordType.put(word, "iPRO");
					return "iPRO";
				}
			}

		}

	}

	/**
	 * With "ner" as the first argument, five more are needed: raw file, output file, Brown cluster
	 * directory, gazetteer directory and word2vec directory. Fewer arguments throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) {
        if (args[0].equals("ner")) {
            FeatureFactory factory = new FeatureFactory();
            factory.NERProcessing(args[1], args[2], args[3], args[4], args[5]);
        } else {
            System.out.println("Invalid Choice!");
        }
	}

}
