/*
 * Holds one token's features as public mutable fields: the word, POS tag, shape flags, length and
 * four cluster strings; main only prints that "abc_def" split on "_" gives 2.
 */
package com.zentalix.nlp.ner.feature;

public class FeatureModel {
	public String word;
	public String pos;
	public String wordMorph;
	public String wordType;
	public boolean hasLetterAndWeirdCharacter;
	public boolean hasUpperCase;
	public int wordLength;
	public String brownCluster;
	public String brownCluster2;
	public String brownCluster4;
	public String brownCluster6;


	public boolean isNameCase;
	public boolean isCompoundWord;

	public static void main(String[] args) {
		String test = "abc_def";
		String[] split = test.split("_");
		System.out.println(split.length);
	}
}
