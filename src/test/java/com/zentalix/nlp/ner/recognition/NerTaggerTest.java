/*
 * Tests NerTagger end to end with the trained model. Raw, pre-segmented and pre-tagged input must
 * all give the same "word POS label" lines. A second pass relabels a repeated name, and the result
 * converts to XML and to grouped text and tag pairs.
 */
package com.zentalix.nlp.ner.recognition;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.jcrfsuite.CrfTagger;
import com.github.jcrfsuite.util.Pair;
import com.zentalix.nlp.ner.training.TrainedModel;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vn.edu.vnu.uet.nlp.postag.TPTagger;
import vn.edu.vnu.uet.nlp.segmenter.TPSegmenter;

public class NerTaggerTest {

	private static final String RAW = "Hôm qua, Lê Thị Hoa đến Đà Nẵng.";
	/**
	 * One "word POS label" line per word. Syllables of a name are joined with underscores.
	 */
	private static final String TAGGED = "Hôm Np O\nqua N O\n, CH O\nLê_Thị_Hoa Np B-PER\nđến N O\nĐà_Nẵng Np B-LOC\n. CH O\n";
	// "Hoa" begins a PER entity in the first sentence and is tagged O by the CRF in the second
	private static final String TWO_SENTENCES = "bà Hoa sống ở Huế. Hoa thích phở.";

	@TempDir
	Path dir;

	@BeforeAll
	public static void trainModel() {
		TrainedModel.train();
	}

	/**
	 * Each tagger writes its intermediate files, including processedInput.txt, into the test's
	 * temporary directory.
	 */
	private NerTagger tagger() {
		NerTagger nerTagger = new NerTagger("models");
		nerTagger.setOutputDir(dir + "/");
		return nerTagger;
	}

	@Test
	public void tagsRawSegmentedAndPosTaggedInput() {
		assertEquals(TAGGED, tagger().tag(RAW));

		NerTagger segmented = tagger();
		// Once segmented is set, input words are already joined with underscores. Adding
		// POS-tagged takes "word/TAG" tokens.
		segmented.setIsSegmented(true);
		assertEquals(TAGGED, segmented.tag("Hôm qua , Lê_Thị_Hoa đến Đà_Nẵng ."));
		segmented.setIsPosTagged(true);
		assertEquals(TAGGED, segmented.tag("Hôm/Np qua/N ,/CH Lê_Thị_Hoa/Np đến/N Đà_Nẵng/Np ./CH"));

		// This constructor takes the segmenter and tagger from the caller.
		NerTagger handedIn = new NerTagger("models", new TPSegmenter("models"), new TPTagger());
		handedIn.setOutputDir(dir + "/");
		assertEquals(TAGGED, handedIn.tag(RAW));
	}

	@Test
	public void secondPassGivesNameCasedWordTheLabelItBeganAnEntityWith() throws IOException {
		String result = tagger().tag(TWO_SENTENCES);

		// Retagging the written processedInput.txt with the CRF alone labels the second "Hoa" O.
		// The tagger's own result still gives it B-PER.
		List<List<Pair<String, Double>>> crf = new CrfTagger("models/ner.model").tag(dir + "/processedInput.txt");
		assertEquals("O", crf.get(1).get(0).first);
		assertEquals("bà N O\nHoa Np B-PER\nsống N O\nở E O\nHuế Np B-LOC\n. CH O\n"
				+ "Hoa Np B-PER\nthích N O\nphở N O\n. CH O\n", result);
	}

	@Test
	public void convertsResultToXml() {
		NerTagger nerTagger = tagger();
		nerTagger.tag(TWO_SENTENCES);

		// Entity words are wrapped in type tags, and every word is followed by a space. Sentence
		// breaks are not marked.
		assertEquals("bà <PER>Hoa</PER> sống ở <LOC>Huế</LOC> . <PER>Hoa</PER> thích phở . ",
				nerTagger.convertResultToXml());
	}

	@Test
	public void groupsConsecutiveWordsOfOneTypeUpToTheLast() {
		NerTagger nerTagger = tagger();
		nerTagger.tag(TWO_SENTENCES);

		List<String> groups = new ArrayList<String>();
		for (TextAndTag textAndTag : nerTagger.convertResultToListTextAndTag()) {
			groups.add(textAndTag.getText() + "/" + textAndTag.getTag());
		}
		// Runs of consecutive words of one type merge into a single text joined by spaces, so
		// "thích phở ." becomes one O group.
		assertEquals(List.of("bà/O", "Hoa/PER", "sống ở/O", "Huế/LOC", "./O", "Hoa/PER", "thích phở ./O"), groups);
	}
}
