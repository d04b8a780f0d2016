package com.zentalix.nlp.ner.recognition;

/**
 * The CRF tagger of this toolkit: jcrfsuite's tagger, loading a model made by Train.
 */
public class CrfTagger extends com.github.jcrfsuite.CrfTagger {

	public CrfTagger(String modelFile) {
		super(modelFile);
	}
}
