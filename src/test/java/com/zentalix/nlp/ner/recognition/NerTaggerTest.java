package com.zentalix.nlp.ner.recognition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.zentalix.nlp.ner.training.Train;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class NerTaggerTest {

	@TempDir
	Path dir;

	@Test
	public void tagsRawTextWithTrainedModel() throws IOException {
		// jcrfsuite bundles its native library for x86 only
		assumeTrue(List.of("amd64", "x86_64").contains(System.getProperty("os.arch")));
		String modelDir = dir.toString() + "/";
		Files.copy(Path.of("models/ner.brown"), dir.resolve("ner.brown"));
		Files.copy(Path.of("models/ner.word2vec"), dir.resolve("ner.word2vec"));
		Files.createDirectory(dir.resolve("nerGazette"));
		for (Path gazette : Files.newDirectoryStream(Path.of("models/nerGazette"))) {
			Files.copy(gazette, dir.resolve("nerGazette").resolve(gazette.getFileName()));
		}
		Train.execute("NonTag4type.tag", modelDir, modelDir + "ner.brown", modelDir + "nerGazette/",
				modelDir + "ner.word2vec");

		NerTagger nerTagger = new NerTagger(modelDir);
		nerTagger.setOutputDir(modelDir);
		String result = nerTagger.tag("Hôm qua, Lê Thị Hoa đến Đà Nẵng.");

		assertEquals("Hôm Np O\nqua N O\n, CH O\nLê_Thị_Hoa Np B-PER\nđến N O\nĐà_Nẵng Np B-LOC\n. CH O\n", result);
	}
}
