package com.zentalix.nlp.ner.test;

public class abdreAvad {

	public abdreAvad() {
	}
	
	public static void main(String args[]){
		String aString = "Vp";
		System.out.println(aString.substring(0, 1));
	}

}
