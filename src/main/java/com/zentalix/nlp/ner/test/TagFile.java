/*
 * Tags a UTF-8 text file line by line with NerTagger and writes every result to one output file in
 * the tagger's output directory, printing a counter and each input line as progress. Any
 * IOException is caught and its stack trace printed.
 */
package com.zentalix.nlp.ner.test;

import com.zentalix.nlp.ner.recognition.NerTagger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class TagFile {
	public static void main(String[] args) {
		try {
			String inputFileDir = "/home/devuser/workspace/dataNer/data/ner/xahoi.txt";
			NerTagger nerTagger = new NerTagger("models");
			String outputDir = "/home/devuser/workspace/dataNer/data";
			nerTagger.setOutputDir(outputDir);
			BufferedReader br = new BufferedReader(new InputStreamReader(
					new FileInputStream(inputFileDir), "UTF-8"));
			// "UTF8" is a Java alias for the UTF-8 charset.
			Writer out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(outputDir + "/xahoi_tagged" + ".txt"), "UTF8"));
			String buffer = null;
			int i = 0;
			while ((buffer = br.readLine()) != null) {
				System.out.println("Tag new " + i);
				System.out.println(buffer);
				// The tagger's string is written as returned, with no separator added between
				// lines.
				out.write(nerTagger.tag((buffer)));
				i++;
			}
			br.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
