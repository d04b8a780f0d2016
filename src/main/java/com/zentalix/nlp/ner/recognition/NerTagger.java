/*
 * Runs named-entity recognition with a CRF model loaded from modelDir/ner.model. tag prepares
 * segmented, POS-tagged text and writes it to rawInput.txt under outputDir. It then has
 * FeatureFactory build processedInput.txt from resources in modelDir, tags that file with the CRF
 * model, and returns "word posTag label" lines. The result is also kept in a field that both
 * conversion methods read, so tag must run first. Instances sharing an outputDir overwrite each
 * other's files.
 */
package com.zentalix.nlp.ner.recognition;

import com.github.jcrfsuite.CrfTagger;
import com.github.jcrfsuite.util.Pair;
import com.zentalix.nlp.ner.feature.FeatureFactory;
import com.zentalix.nlp.ner.preprocess.InputProcessing;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.edu.vnu.uet.nlp.postag.TPTagger;
import vn.edu.vnu.uet.nlp.segmenter.TPSegmenter;

public class NerTagger {
	private TPSegmenter segmenter;
	private TPTagger posTagger;
	private CrfTagger crfTagger;
	
	private InputProcessing inputProcessing;
	private String modelDir;
	private String input;
	private String result;
	/**
	 * Used as a plain prefix, so it needs a trailing separator: "out/" gives "out/rawInput.txt",
	 * while "" writes to the working directory.
	 */
	private String outputDir = "";
	private boolean isSegmented = false;
	private boolean isPosTagged = false;
	
	public NerTagger(String modelDir, TPSegmenter segmenter, TPTagger posTagger) {
		this.posTagger = posTagger;
		this.segmenter = segmenter;
		this.crfTagger = new CrfTagger(modelDir + "/ner.model");
		this.inputProcessing = new InputProcessing();
		this.modelDir = modelDir;
	}
	
	public NerTagger(String modelDir) {
		this.segmenter = new TPSegmenter(modelDir);
		this.posTagger = new TPTagger();
		this.crfTagger = new CrfTagger(modelDir + "/ner.model");
		this.inputProcessing = new InputProcessing();
		this.modelDir = modelDir;
	}
	
	public void setOutputDir(String outputDir) {
		this.outputDir = outputDir;
	}
	
	public void setIsSegmented(boolean isSegmented) {
		this.isSegmented = isSegmented;
	}
	
	public void setIsPosTagged(boolean isPosTagged) {
		this.isPosTagged = isPosTagged;
	}

	/**
	 * isPosTagged only matters when isSegmented is true. If both are false, the input is segmented
	 * and then POS tagged. If only isSegmented is true, it is POS tagged. If both are true, it is
	 * used unchanged.
	 */
	public String tag(String input) {
		try {
			if (isSegmented == true) {
				if (isPosTagged == true)
					this.input = input;
				else 
					this.input  = inputProcessing.PosTag(input, posTagger); 
			}
			else {
				String tagged = inputProcessing.Segment(input, segmenter);
				tagged = inputProcessing.PosTag(tagged, posTagger);
				this.input = tagged;
			}
			List<List<String>> sentences = inputProcessing.SplitIntoSentence(this.input);
			inputProcessing.WriteToFile(sentences, outputDir + "rawInput.txt");
			FeatureFactory featureFactory = new FeatureFactory();
			featureFactory.NERProcessing(outputDir + "rawInput.txt", outputDir + "processedInput.txt", modelDir + "/ner.brown", modelDir + "/nerGazette/",modelDir+ "/ner.word2vec");
			// Returns, per sentence and token, a label with its probability. The indexes i and j
			// are assumed to align with sentences.
			List<List<Pair<String,Double>>> tagProbLists = crfTagger.tag(outputDir + "processedInput.txt");
			StringBuilder resultBuilder = new StringBuilder();
			HashMap<String, String> wordType = new HashMap<String, String>();
			//build dictionary of entity types for name-cased words starting an entity
			for (int i = 0; i < tagProbLists.size(); ++i)
			{
				List<Pair<String, Double>> tagProbs = tagProbLists.get(i);
				for (int j = 0; j < tagProbs.size(); ++j)
				{
					Pair<String, Double> tagProb = tagProbs.get(j);
					String prediction = tagProb.first;
					String word = sentences.get(i).get(j).split(" ")[0];
					if (!prediction.equals("O")){
						if (prediction.charAt(0) == 'B')
						{
							if(featureFactory.isNameCase(word))
								wordType.put(word, prediction);
						}	
					}
				}
			}
			//build output
			for (int i = 0; i < tagProbLists.size(); ++i)
			{
				List<Pair<String, Double>> tagProbs = tagProbLists.get(i);
				for (int j = 0; j < tagProbs.size(); ++j)
				{
					Pair<String, Double> tagProb = tagProbs.get(j);
					String prediction = tagProb.first;
					String word = sentences.get(i).get(j).split(" ")[0];
					String posTag = sentences.get(i).get(j).split(" ")[1];
					// A name-cased word predicted "O" takes its remembered label. For example, a
					// word labelled B-T in one sentence and O in another gets B-T in both.
					String memprediction = wordType.get(word);
					if(memprediction!=null)
					{
						if (prediction.equals("O")&&featureFactory.isNameCase(word)){
							prediction = memprediction;
						}
					}
					
					resultBuilder.append(word + " " + posTag + " " + prediction + "\n");
				}
			}
			result = resultBuilder.toString();
			
			return resultBuilder.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On IOException an empty string is returned and result keeps its previous value.
		return "";
	}
	
	public String getResult() {
		return result;
	}
	
	/**
	 * Wraps each non-"O" word in a tag named after the label part following '-', so "w Np B-T"
	 * becomes "<T>w</T> ". Lines without three fields are skipped. Any exception, including result
	 * still being null before tag runs, gives "".
	 */
	public String convertResultToXml() 
	{
		try {
			StringBuilder stringBuilder = new StringBuilder();
			String [] tokens = result.split("\n");
			for (String token : tokens) {
				String[] subTokens = token.split(" ");
				
				if (subTokens.length == 3) {
					if (subTokens[2].equals("O")) {
						stringBuilder.append(subTokens[0] + " ");
					}
					else {
						String tokenType = subTokens[2].split("-")[1];
						stringBuilder.append("<" + tokenType + ">");
						stringBuilder.append(subTokens[0]);
						stringBuilder.append("</" + tokenType + "> ");
					}
				}
			}
			return stringBuilder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Groups consecutive tokens whose type matches after the two-character prefix is dropped. For
	 * example, a O, b B-T, c I-T, d O gives ("a", O), ("b c", T), ("d", O).
	 */
	public List<TextAndTag> convertResultToListTextAndTag() 
	{
		try {
			List<TextAndTag> textAndTags = new ArrayList<TextAndTag>();
			String [] tokens = result.split("\n");
			String[] subTokens = tokens[0].split(" ");
			StringBuilder tempText = new StringBuilder(subTokens[0]);
			String tempTag = subTokens[2].equals("O") ? subTokens[2] : subTokens[2].substring(2);
			for (int i = 1; i < tokens.length; i++) {
				String token = tokens[i];
				subTokens = token.split(" ");
				if (subTokens.length == 3) {
					String currentWord = subTokens[0];
					String currentTag = subTokens[2].equals("O") ? subTokens[2] : subTokens[2].substring(2);
					if (currentTag.equals(tempTag)) {
						tempText.append(" " + currentWord);
					}
					else {
						TextAndTag textAndTag = new TextAndTag(tempText.toString(), tempTag);
						textAndTags.add(textAndTag);
						tempText = new StringBuilder(currentWord);
						tempTag = currentTag;
					}
				}
				else {
					// A malformed line is reported and skipped without closing the current group.
					System.out.println("Internal Error: " + token + " isn't right convention");
				}
			}
			// add the last pending group
			textAndTags.add(new TextAndTag(tempText.toString(), tempTag));
			return textAndTags;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
