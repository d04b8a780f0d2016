/*
 * Holds a piece of text together with its tag; both are set only by the constructor.
 */
package com.zentalix.nlp.ner.recognition;

public class TextAndTag {
	private String text;
	private String tag;

	public TextAndTag(String text, String tag) {
		this.text = text;
		this.tag = tag;
	}

	public String getText() {
		return text;
	}

	public String getTag() {
		return tag;
	}
}
