/*
 * Divides a blank-line-separated corpus into rawTrain.txt and rawTest.txt, using one of three ways
 * to pick test sentences: a random draw of training sentences, one contiguous block, or an
 * explicit list of indices. Each method first reads the whole file into a list of sentences, each
 * a list of raw lines, and then writes every chosen sentence's lines followed by a blank line.
 * outputDir is joined to the file names directly, so it needs a trailing path separator.
 */
package com.zentalix.nlp.ner.preprocess;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class Splitter {
	/**
	 * ratio is the training fraction, and the count is truncated: 105 sentences at 0.9 gives 94.5,
	 * so 94 train and 11 test.
	 */
	public void split(String inputFile, String outputDir, float ratio){
		BufferedReader br = null;
		Writer writerTrain = null;
		Writer writerTest = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),"UTF-8"));
			writerTrain = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					outputDir+"rawTrain.txt"), "UTF-8"));
			writerTest = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					outputDir+"rawTest.txt"), "UTF-8"));
			String buffer = null;
			List<List<String>> sentences = new ArrayList<List<String>>(); 
			List<String> sentence = new ArrayList<String>();
			// A blank line that arrives with no lines buffered adds an empty sentence. That
			// sentence is counted and is written as a lone blank line.
			while((buffer = br.readLine())!= null || !sentence.isEmpty()){
				if (buffer != null && buffer.length()>1){
					sentence.add(buffer);
				}else{
					sentences.add(sentence);
					sentence = new ArrayList<String>();
				}
			}
			int trainFile_NumOfSentences = (int) (sentences.size()*ratio);
			int testFile_NumOfSentences = sentences.size() - trainFile_NumOfSentences;
			int sentenceSize = sentences.size();
			for (int i = 0; i< trainFile_NumOfSentences;i++){
				// The index is drawn from the sentences still in the list. Removing each one after
				// it is written means no sentence is drawn twice.
				int j = (int) Math.floor(Math.random()*sentences.size());
				for (String line:sentences.get(j)){
					writerTrain.write(line+"\n");
				}
				writerTrain.write("\n");
				sentences.remove(j);
			}
			// After the removals the list holds exactly the test count, in the original file
			// order.
			for (int i = 0; i<testFile_NumOfSentences;i++){
				for (String line:sentences.get(i)){
					writerTest.write(line+"\n");
				}
				writerTest.write("\n");
			}
			System.out.println("Splited file with "+sentenceSize+
					" sentences into train file with "+trainFile_NumOfSentences+
					" sentences and test file with "+testFile_NumOfSentences+" sentences");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if (br != null) br.close();
				if (writerTrain != null) writerTrain.close();
				if (writerTest != null) writerTest.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * ratioOfTest is the test fraction, and numOfStart chooses which block of that size becomes
	 * the test set. The block must fit inside the list or get and remove throw
	 * IndexOutOfBoundsException.
	 */
	public void splitConsequenntly(String inputFile, String outputDir, float ratioOfTest, int numOfStart){
		BufferedReader br = null;
		Writer writerTrain = null;
		Writer writerTest = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),"UTF-8"));
			writerTrain = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					outputDir+"rawTrain.txt"), "UTF-8"));
			writerTest = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					outputDir+"rawTest.txt"), "UTF-8"));
			String buffer = null;
			List<List<String>> sentences = new ArrayList<List<String>>(); 
			List<String> sentence = new ArrayList<String>();
			while((buffer = br.readLine())!= null || !sentence.isEmpty()){
				if (buffer != null && buffer.length()>1){
					sentence.add(buffer);
				}else{
					sentences.add(sentence);
					sentence = new ArrayList<String>();
				}
			}
			int testFile_NumOfSentences = (int) (sentences.size()*ratioOfTest);
			int trainFile_NumOfSentences = sentences.size() - testFile_NumOfSentences;
			int sentenceSize = sentences.size();
			// Worked example: 100 sentences at 0.1 give a test count of 10, and numOfStart 3 gives
			// pivot 30, so sentences 30 to 39 become the test set.
			int pivot = numOfStart*testFile_NumOfSentences;
			// removing at the pivot shifts the following sentences into its place
			for (int i = 0; i< testFile_NumOfSentences;i++){
				for (String line:sentences.get(pivot)){
					writerTest.write(line+"\n");
				}
				writerTest.write("\n");
				sentences.remove(pivot);
			}
			// What is left is the training set in original order, and its size equals
			// trainFile_NumOfSentences.
			for (int i = 0; i<trainFile_NumOfSentences;i++){
				for (String line:sentences.get(i)){
					writerTrain.write(line+"\n");
				}
				writerTrain.write("\n");
			}
			System.out.println("Splited file with "+sentenceSize+
					" sentences into train file with "+trainFile_NumOfSentences+
					" sentences and test file with "+testFile_NumOfSentences+" sentences");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if (br != null) br.close();
				if (writerTrain != null) writerTrain.close();
				if (writerTest != null) writerTest.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * listSentenceTest holds zero-based sentence indices. The test count reported is the size of
	 * that list.
	 */
	public void splitBySet(String inputFile, String outputDir, List<Integer> listSentenceTest){
		BufferedReader br = null;
		Writer writerTrain = null;
		Writer writerTest = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),"UTF-8"));
			writerTrain = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					outputDir+"rawTrain.txt"), "UTF-8"));
			writerTest = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					outputDir+"rawTest.txt"), "UTF-8"));
			String buffer = null;
			List<List<String>> sentences = new ArrayList<List<String>>(); 
			List<String> sentence = new ArrayList<String>();
			while((buffer = br.readLine())!= null || !sentence.isEmpty()){
				if (buffer != null && buffer.length()>1){
					sentence.add(buffer);
				}else{
					sentences.add(sentence);
					sentence = new ArrayList<String>();
				}
			}
			int testFile_NumOfSentences = listSentenceTest.size();
			int trainFile_NumOfSentences = sentences.size() - testFile_NumOfSentences;
			int sentenceSize = sentences.size();
			for (int i = 0; i< sentences.size();i++){
				// The boxed Integer is matched by value through equals. contains scans the whole
				// list for every sentence.
				if (listSentenceTest.contains(new Integer(i))){
					for (String line:sentences.get(i)){
						writerTest.write(line+"\n");
					}
					writerTest.write("\n");
				}else{
					for (String line:sentences.get(i)){
						writerTrain.write(line+"\n");
					}
					writerTrain.write("\n");				
				}
			}
			System.out.println("Splited file with "+sentenceSize+
					" sentences into train file with "+trainFile_NumOfSentences+
					" sentences and test file with "+testFile_NumOfSentences+" sentences");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if (br != null) br.close();
				if (writerTrain != null) writerTrain.close();
				if (writerTest != null) writerTest.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void main(String[] args) {
		String inputFile = "/home/user/workspace/jcrfsuite-master/data/ner/VietTreebank";
		String outputDir = "/home/user/workspace/jcrfsuite-master/data/ner/";
		float ratio = 0.9f;
		Splitter splitter = new Splitter();
		// Sends about 90% of sentences, chosen at random, to the training file.
		splitter.split(inputFile, outputDir, ratio);
		
	}

}
