package com.zentalix.nlp.ner.training;

import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.util.List;

public class TrainedModel {

	// models/ner.model from the shipped data, as Train makes it with no argument
	public static void train() {
		// jcrfsuite bundles its native library for x86 only
		assumeTrue(List.of("amd64", "x86_64").contains(System.getProperty("os.arch")));
		// On other architectures the assumption above skips the calling test instead of failing
		// it.
		Train.main(new String[0]);
	}
}
