/*
 * Runs the NER tagger on one hard-coded sentence and prints the result three ways: the raw text
 * from tag() split into lines, the XML conversion, and a list of text and tag pairs. The two
 * convert calls take no arguments and are made only after tag().
 */
package com.zentalix.nlp.ner.test;

import com.zentalix.nlp.ner.recognition.NerTagger;
import com.zentalix.nlp.ner.recognition.TextAndTag;

import java.util.List;

public class NerTest {
	public static void main(String[] args)  {
		String modelDir = "models";
		String outputDir = "data";
		String input = "Lê Thị Hoa là sinh viên";
		// Turning underscores into spaces keeps the input as plain unsegmented text, matching
		// setIsSegmented(false) below.
		input = input.replace('_', ' ');
		
		NerTagger nerTagger = new NerTagger(modelDir);
		nerTagger.setOutputDir(outputDir);
		nerTagger.setIsSegmented(false);
		nerTagger.setIsPosTagged(false);
		
		// get output - word and its tag
		System.out.println("default is word and its tag in a line");
		String aString = nerTagger.tag(input);
		// Each line must hold a word, a space, then its tag; a line with no space would make index
		// 1 throw.
		String[] listOutput = aString.split("\n");
		int count = 0;
		for (int i = 0; i < listOutput.length; i++) {
			String word = listOutput[i].split(" ")[0];
			String posTag = listOutput[i].split(" ")[1];
			// count ends equal to listOutput.length, the number of output lines.
			count = count + 1;
			System.out.println(word + " / " + posTag);
		}
		System.out.println("tong con lai: " + count);

		// get output - xml format		
		System.out.println(nerTagger.convertResultToXml());
		
		System.out.println("\nconverted to list of text and tag");
		// output format - list of text and tag
		List<TextAndTag> listOfTextAndTags = nerTagger.convertResultToListTextAndTag();
		for (TextAndTag textAndTags : listOfTextAndTags) {
			System.out.println(textAndTags.getText() + " / " + textAndTags.getTag());
		}		
		
	}
}
