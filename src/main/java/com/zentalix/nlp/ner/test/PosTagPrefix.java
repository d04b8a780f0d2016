/*
 * Prints the first character of the tag string "Vp", which is "V".
 */
package com.zentalix.nlp.ner.test;

public class PosTagPrefix {

	public PosTagPrefix() {
	}
	
	public static void main(String args[]){
		String aString = "Vp";
		System.out.println(aString.substring(0, 1));
	}

}
