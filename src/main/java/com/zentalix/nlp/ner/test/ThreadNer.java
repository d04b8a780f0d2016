/*
 * Runs a NerTagger over a text file in a worker thread, one input line at a time, and writes every
 * token whose tag is not O as "text tag" on its own line to outputDir + name + ".txt". Each worker
 * builds its own tagger from models, so workers share no tagger state; main starts two of them on
 * separate input files and output directories.
 */
package com.zentalix.nlp.ner.test;

import com.zentalix.nlp.ner.recognition.NerTagger;
import com.zentalix.nlp.ner.recognition.TextAndTag;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ThreadNer implements Runnable {
	ConcurrentHashMap<String, Integer> dictionary;
	String name;
	String inputFile;
	String outputDir;

	public ThreadNer(ConcurrentHashMap<String, Integer> dictionary, String name, String inputFile, String outputDir) {
		this.dictionary = dictionary;
		this.name = name;
		this.inputFile = inputFile;
		this.outputDir = outputDir;
	}

	@Override
	public void run() {
		NerTagger nerTagger;
		try {
			// Created inside run, so each thread loads the models separately and never touches
			// another thread's tagger.
			nerTagger = new NerTagger("models");
			nerTagger.setOutputDir(outputDir);

			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile), "UTF-8"));

			Writer out = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(outputDir + name + ".txt"), "UTF8"));

			String buffer = null;
			int i = 0;

			while ((buffer = br.readLine()) != null) {
				System.out.println(name + " line " + i);
				nerTagger.tag(buffer);
				// convertResultToListTextAndTag takes no input and follows tag, so it reports the
				// result of the line just tagged.
				List<TextAndTag> textAndTags = nerTagger.convertResultToListTextAndTag();
				for (TextAndTag textAndTag : textAndTags) {
					if (!textAndTag.getTag().equals("O")) {
						out.write(textAndTag.getText() + " " + textAndTag.getTag() + "\n");
					}
				}

				i++;
			}

			br.close();
			out.close();

		} catch (IOException e) {
			// Any I/O failure ends only this worker, after printing the trace; the other thread
			// keeps running.
			e.printStackTrace();
		}

	}

	public static void main(String args[]) {
		String inputDir = "/home/devuser/workspace/dataNer/data/sentence/";

		ConcurrentHashMap<String, Integer> dictionary = new ConcurrentHashMap<String, Integer>();

		ThreadNer ner0 = new ThreadNer(dictionary, "Thread 0", inputDir + "0.seg", inputDir + "0/");
		ThreadNer ner1 = new ThreadNer(dictionary, "Thread 1", inputDir + "1.seg", inputDir + "1/");
		ThreadNer ner2 = new ThreadNer(dictionary, "Thread 2", inputDir + "2.seg", inputDir + "2/");

		Thread threadNer0 = new Thread(ner0);
		Thread threadNer1 = new Thread(ner1);
		// the third worker is created but never started
		Thread threadNer2 = new Thread(ner2);

		// Both workers run concurrently; main returns right after starting them, and the JVM stays
		// up until these non-daemon threads finish.
		threadNer0.start();
		threadNer1.start();
	}

}
