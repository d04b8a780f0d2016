/*
 * Trains a CRF named-entity model in two steps. FeatureFactory turns the input file into train.txt
 * in the output directory, and then CrfTrainer reads that file and writes ner.model beside it.
 * With no arguments, main uses default paths; with one, it replaces only the input file; with
 * five, it sets every path.
 */
package com.zentalix.nlp.ner.training;

import com.github.jcrfsuite.CrfTrainer;
import com.zentalix.nlp.ner.feature.FeatureFactory;

import java.io.IOException;

public class Train {
	public static void execute(String inputFile, String outputDir, String brownDir, String gazetteDir, String word2VecDir){
		FeatureFactory featureFactory = new FeatureFactory();
		// outputDir is joined without a separator, so it must end with one, e.g. "models/" gives
		// "models/train.txt".
		featureFactory.NERProcessing(inputFile, outputDir+"train.txt", brownDir, gazetteDir, word2VecDir);
		try {
			// An IOException is only printed, so execute still returns normally.
			CrfTrainer.train(outputDir+"train.txt", outputDir+"ner.model");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	public static void main(String[] args) {
		if(args.length == 0){
			String inputFile = "NonTag4type.tag";
			String outputDir = "models/";
			String brownFileDir = "models/ner.brown";
			String gazetteDir = "models/nerGazette/";
			String word2vecDir = "models/ner.word2vec";
			
			execute(inputFile, outputDir, brownFileDir, gazetteDir, word2vecDir);
			return;
		}
		if(args.length == 1){
			String inputFile = args[0];
			String outputDir = "models/";
			String brownFileDir = "models/ner.brown";
			String gazetteDir = "models/nerGazette/";
			String word2vecDir = "models/ner.word2vec";
			
			execute(inputFile, outputDir, brownFileDir, gazetteDir, word2vecDir);
			return;
		}
		// Two, three or four arguments print the usage and stop without training.
		if(args.length != 5){
			System.out.println("Must pass 5 param : [inputFile][outputDir][brownFile][gazetteDir][word2vecDir]");
			return;
		}
		String inputFile = args[0];
		String outputDir = args[1];
		String brownFileDir = args[2];
		String gazetteDir = args[3];
		String word2vecDir = args[4];
		execute(inputFile, outputDir, brownFileDir, gazetteDir, word2vecDir);
	}
}
