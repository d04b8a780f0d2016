package com.zentalix.nlp.ner.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zentalix.nlp.ner.recognition.CrfTagger;
import com.zentalix.nlp.ner.training.TrainedModel;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vn.edu.vnu.uet.nlp.postag.TPTagger;
import vn.edu.vnu.uet.nlp.segmenter.TPSegmenter;

public class GazetteTest {

	@TempDir
	Path dir;

	@Test
	public void countsEntityWordsTaggedInNews() throws IOException {
		TrainedModel.train();
		CrfTagger crfTagger = new CrfTagger("models/ner.model");
		HashMap<String, String> wordType = new HashMap<String, String>();
		HashMap<String, Integer> wordAppearance = new HashMap<String, Integer>();

		String tagged = null;
		for (String line : new String[] { "bà Hoa sống ở Huế.", "Hôm qua, Lê Thị Hoa đến Đà Nẵng và Huế." }) {
			tagged = Gazette.tagStringNotSegmentedAndNotTaggedMakeGazette(line, dir + "/", new TPSegmenter("models"),
					new TPTagger(), crfTagger, "models", wordType, wordAppearance);
		}

		assertEquals("lê_thị_hoa\tB-PER\nđà_nẵng\tB-LOC\nhuế\tB-LOC\n", tagged);
		assertEquals(Map.of("hoa", "B-PER", "huế", "B-LOC", "lê_thị_hoa", "B-PER", "đà_nẵng", "B-LOC"), wordType);
		assertEquals(Map.of("hoa", 1, "huế", 2, "lê_thị_hoa", 1, "đà_nẵng", 1), wordAppearance);
	}
}
