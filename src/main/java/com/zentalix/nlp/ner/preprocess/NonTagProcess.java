/*
 * Converts token-per-line named-entity corpora between formats and reads tab-separated
 * three-column cluster files. posTag groups tab-separated word/label lines into sentences at blank
 * lines, runs the part-of-speech tagger on each sentence and writes word, tag and label columns.
 * toSentences reads that three-column output back and writes each sentence as one lower-cased line
 * of words. readBrownCluster loads a cluster file into a map, and filterBrownCluster copies only
 * its lines whose count reaches a threshold. Each method opens its own UTF-8 streams, prints the
 * stack trace of any I/O error and closes the streams in finally.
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
import java.util.HashMap;
import java.util.List;

import vn.edu.vnu.uet.nlp.postag.TPTagger;

public class NonTagProcess {

	public static void posTag(String rawFile, String outputFile){
		BufferedReader br = null;
		Writer writer = null;
		TPTagger tagger = new TPTagger();
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(rawFile),"UTF-8"));
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					outputFile), "UTF-8"));
			String buffer = null;
			List<String> words = new ArrayList<String>();
			List<String> labels = new ArrayList<String>();
			int numOfSentences = 0;
			// The loop keeps going after end of file while words are still buffered, so a last
			// sentence with no trailing blank line is still flushed; in that pass buffer is null
			// and the else branch runs.
			while((buffer = br.readLine())!= null || !words.isEmpty()){
				// Lines of length 0 or 1 end a sentence, so a one-character line acts as a
				// separator rather than a token. Lines without exactly two tab-separated fields
				// are dropped.
				if (buffer != null && buffer.length()>1){
					String[] tokens = buffer.split("\t");
					if (tokens.length==2){
						words.add(tokens[0]);
						labels.add(tokens[1]);
					}
				}else{
					StringBuilder stringOutput = new StringBuilder();
					for (int i = 0; i<words.size();i++){
						stringOutput.append(words.get(i)+" ");
					}
					// Each word is followed by one space. Indexing tokens by i assumes the tagger
					// returns one space-separated token per input word, in the same order.
					String tagged = tagger.tagString(stringOutput.toString());
					String[] tokens = tagged.split(" ");
					stringOutput = new StringBuilder();
					for (int i = 0; i<words.size();i++){
						// The tag is the text after the last slash of the tagged token, so
						// "house/N" with label "B-LOC" is written as "house N B-LOC".
						stringOutput.append(words.get(i)+" "+tokens[i].substring(tokens[i].lastIndexOf("/") + 1)+" "+labels.get(i) +"\n");
					}
					writer.write(stringOutput.toString());
					writer.write("\n");
					numOfSentences++;
					// Fresh lists start the next sentence.
					words = new ArrayList<String>();
					labels = new ArrayList<String>();					
				}
			}
			System.out.println("Tagged "+numOfSentences+" sentences");
			System.out.println("Done!");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				br.close();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void toSentences(String rawFile, String outputFile){
		BufferedReader br = null;
		Writer writer = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(rawFile),"UTF-8"));
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					outputFile), "UTF-8"));
			String buffer = null;
			List<String> words = new ArrayList<String>();
			List<String> labels = new ArrayList<String>();
			List<String> pos = new ArrayList<String>();
			int numOfSentences = 0;
			// This loop follows the same sentence grouping as posTag, and the else branch also
			// runs for a final unterminated sentence.
			while((buffer = br.readLine())!= null || !words.isEmpty()){
				if (buffer != null && buffer.length()>1){
					// Lines split on single spaces into exactly three fields, the layout posTag
					// writes. Other lines are skipped.
					String[] tokens = buffer.split(" ");
					if (tokens.length==3){
						words.add(tokens[0]);
						pos.add(tokens[1]);
						labels.add(tokens[2]);
					}
				}else{
					StringBuilder stringOutput = new StringBuilder();
					for (int i = 0; i<words.size();i++){
						stringOutput.append(words.get(i)+" ");
					}
					// Only the words are written, joined by spaces with a trailing space and
					// lower-cased. The collected tags and labels are not output.
					writer.write(stringOutput.toString().toLowerCase());
					System.out.println(stringOutput.toString());
					writer.write("\n");
					numOfSentences++;
					words = new ArrayList<String>();
					labels = new ArrayList<String>();
					pos = new ArrayList<String>();
				}
			}
			System.out.println("Splitted "+numOfSentences+" sentences");
			System.out.println("Done!");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				br.close();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Maps the second column of each three-field line to its first column. When a second-column
	 * value repeats, the later line overwrites the earlier entry.
	 */
	public static HashMap<String, String> readBrownCluster(String rawFile){
		BufferedReader br = null;
		HashMap<String, String> result = new HashMap<String, String>(); 
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(rawFile),"UTF-8"));
			String buffer = null;
			while((buffer = br.readLine())!= null){
				String[] tokens = buffer.split("\t");
				if (tokens.length==3)
					result.put(tokens[1], tokens[0]);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public static void filterBrownCluster(String inputFile, String outputFile, int threshold){
		BufferedReader br = null;
		Writer writer = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),"UTF-8"));
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					outputFile), "UTF-8"));
			String buffer = null;
			while((buffer = br.readLine())!= null){
				String[] tokens = buffer.split("\t");
				// The threshold is inclusive: with threshold 10 a count of 10 is kept and 9 is
				// dropped. A third field that is not an integer throws NumberFormatException,
				// which the IOException handler does not catch, so it leaves the method.
				if (tokens.length==3&&Integer.parseInt(tokens[2])>=threshold){
					writer.write(tokens[0]+ "\t" +tokens[1]+ "\t" +tokens[2]+"\n");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				br.close();
				if (writer != null)
					writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void main(String[] args) {
		// Keeps cluster entries whose count is at least 10.
		filterBrownCluster("/home/user/git/ner/VCNer/models/ner.brow", "/home/user/git/ner/VCNer/models/ner.brown10", 10);
	}

}
