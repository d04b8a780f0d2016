/*
 * Trains Word2Vec embeddings on a corpus with one sentence per line, then turns the resulting text
 * vector files into word lists, filtered vector files and a nearest-neighbour table. train writes
 * the vectors as text. getWordList and both filterResult methods reduce such files line by line,
 * taking the first space-separated token as the word. renderLookupTable writes
 * "word<TAB>neighbour, neighbour, ..." lines that readWord2VecTable parses back into a map, and
 * filterWordlistResult builds a lowercased word list from "word:count" lines. All methods are
 * static and share no state, and the file-processing ones print IOExceptions instead of throwing
 * them.
 */
package com.zentalix.nlp.ner.preprocess;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.deeplearning4j.models.embeddings.loader.WordVectorSerializer;
import org.deeplearning4j.models.embeddings.wordvectors.WordVectors;
import org.deeplearning4j.models.word2vec.Word2Vec;
import org.deeplearning4j.text.sentenceiterator.LineSentenceIterator;
import org.deeplearning4j.text.sentenceiterator.SentenceIterator;
import org.deeplearning4j.text.sentenceiterator.SentencePreProcessor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import vn.edu.vnu.uet.nlp.postag.TPTagger;

public class Word2VecManager {
	  private static Logger log = LoggerFactory.getLogger(Word2VecManager.class);
	  public static void train(String inputFile,String outputFile)
	  {
		   log.info("Load & Vectorize Sentences....");
	        // One sentence per line
	        SentenceIterator iter = new LineSentenceIterator(new File(inputFile));
	        // Lowercase each line
	        iter.setPreProcessor(new SentencePreProcessor() {
	            @Override
	            public String preProcess(String sentence) {
	                return sentence.toLowerCase();
	            }
	        });
	        System.out.println(iter.nextSentence());
	        
	        log.info("Building model....");
	        // Words seen fewer than 20 times are left out of the vocabulary, and each kept word
	        // gets a 100-value vector learned with a window size of 5 over one iteration. The
	        // fixed seed 42 makes the random initialisation repeatable between runs.
	        Word2Vec vec = new Word2Vec.Builder()
	                .minWordFrequency(20)
	                .iterations(1)
	                .layerSize(100)
	                .seed(42)
	                .windowSize(5)
	                .iterate(iter)
	                .build();

	        log.info("Fitting Word2Vec model....");
	        
	        vec.fit();
	        
	        log.info("Writing word vectors to text file....");
	        
	        // Write word vectors
	        try {
				// Writes one word per line followed by its vector values separated by spaces,
				// which is why the other methods take the first space-separated token as the word.
				WordVectorSerializer.writeWordVectors(vec, outputFile);
			} catch (IOException e) {
				e.printStackTrace();
			}

	      
	  }
	 
	  /**
	   * Copies the first space-separated token of every input line to outputFile, one per line, so
	   * a line "word 0.12 -0.5 ..." becomes "word". An empty input line splits to a single empty
	   * token and produces an empty output line.
	   */
	  public static void getWordList(String inputFile,String outputFile)
	  {
		  
		  BufferedReader br = null;
		  Writer writer = null;
		  try {       
	            
	            br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),"UTF-8"));
	            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8"));
	            String buffer=null;
	            int i=0;
	            br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),"UTF-8"));
	            while((buffer=br.readLine())!=null)
	            {
	            	
	            		   String[] tokens=buffer.split(" ");
	       	                
	       	                
	       	                // The counter only feeds this progress message.
	       	                System.out.println("Write line "+i);
	       	                writer.write(tokens[0]+"\n");
	       	                i++;        	
	            }
	            
	            writer.close();
	            
	            System.out.println("Done");
	            

	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	  }
	  /**
	   * Copies whole lines of inputFile whose first token appears in wordFile, keeping inputFile's
	   * order.
	   */
	  public static void filterResult(String inputFile,String wordFile,String outputFile)
	  {
		  BufferedReader br = null;
		  Writer writer = null;
		  try {       
	            
	            br = new BufferedReader(new InputStreamReader(new FileInputStream(wordFile),"UTF-8"));
	            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8"));
	            String buffer=null;
	            List<String> words=new ArrayList<String>();
	            while((buffer=br.readLine())!=null)
	            {
	            		// Lines of one character or less are skipped, so one-character words in
	            		// wordFile never match below.
	            		if(buffer.length()>1)
	            		{
	            			words.add(buffer);
	            		}
	            }
	            br.close();
	            int i=0;
	            br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),"UTF-8"));
	            while((buffer=br.readLine())!=null)
	            {
	            	
	            		   String[] tokens=buffer.split(" ");
	            		   // ArrayList.contains scans the whole list, so the cost grows with word
	            		   // count times input lines. Duplicate entries in wordFile do not change
	            		   // the output.
	            		   if(words.contains(tokens[0]))
	       	           			{
	       	                
	       	                
	       	                System.out.println("Write line "+i);
	       	                writer.write(buffer+"\n");
	       	                i++;
	       	           			}
	       	                
	            		   
	            		   
	            		   
	            }
	            
	            writer.close();
	            
	            System.out.println("Done");
	            

	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	  }
	  
	  /**
	   * Keeps lines whose first token the part-of-speech tagger labels Np, Nb, N, A or V, and
	   * whose characters all pass the check below.
	   */
	  public static void filterResult(String inputFile,String outputFile)
	  {
		  BufferedReader br = null;
		  Writer writer = null;
		  TPTagger tagger=new TPTagger();
		  try {       
	            
	            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8"));
	            String buffer=null;
	            br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),"UTF-8"));
	            while((buffer=br.readLine())!=null)
	            {
	            		   String[] tokens=buffer.split(" ");
	            		   String postag=tagger.tagString(tokens[0]);
	            		   System.out.println(postag);
	            		   String[] postagtokens=postag.split("/");
	            		   // Tagger output that does not split into exactly two parts on '/' drops
	            		   // the line.
	            		   if(postagtokens.length==2)
	            		   {
	            			   if(postagtokens[1].equals("Np")
	            					   ||postagtokens[1].equals("Nb")
	            					   ||postagtokens[1].equals("N")
	            					   ||postagtokens[1].equals("A")
	            					   ||postagtokens[1].equals("V"))
	            			   {
	            				      boolean flag=true;
	            				      // Checks the whole line, not only the first token. Every
	            				      // character must be a letter in any script (so Vietnamese
	            				      // diacritics pass), a digit, '.' or '_', and the first other
	            				      // character rejects the line.
	            				      for(int i=0;i<buffer.length();i++)
	            				      {
	            				    	  char ch=buffer.charAt(i);
	            				    	  if(!Character.isLetter(ch)&&!Character.isDigit(ch)&&ch!='.'&&ch!='_')
	            				    	  {
	            				    		  flag=false;
	            				    		  break;
	            				    	  }
	            				      }
	            				      if(flag==true)
	            				      {
	            				      writer.write(buffer+"\n");
	            				      }
	            			   }
	            		   }
	            		   
	            }
	            
	            writer.close();
	            
	           

	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	  }
	  /**
	   * Takes the first token of each line longer than one character, then reloads the same file
	   * as text vectors. For each word it writes "word<TAB>n1, n2, ..., n10" with its 10 nearest
	   * neighbours, the format readWord2VecTable parses.
	   */
	  public static void renderLookupTable(String inputFile,String outputFile)
	  {
		  BufferedReader br = null;
		  Writer writer = null;
		  try {       
	            
	            br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),"UTF-8"));
	            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8"));
	            String buffer=null;
	            List<String> words=new ArrayList<String>();
	            while((buffer=br.readLine())!=null)
	            {
	            		if(buffer.length()>1)
	            		{
	            			System.out.println(buffer.split(" ")[0]);
	            			words.add(buffer.split(" ")[0]);
	            		}
	            }
	            br.close();
	            int i=0;
	            WordVectors wordVectors = WordVectorSerializer.loadTxtVectors(new File(inputFile));
	            for(String word:words)
	            {
	            	
	            		   System.out.println(i+" "+word);
	       	           
	            		   
	            		   // The ", " separator is what readWord2VecTable splits on ',' and trims.
	            		   writer.write(word+"\t"+String.join(", ", wordVectors.wordsNearest(word, 10))+"\n");
	            		   i++;
	            		   
	            		   
		            		   
	            }
	            
	            writer.close();
	            
	           

	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	  }
	  
	  /**
	   * Maps each word to its neighbour list. Lines of length one or less, or without exactly two
	   * tab-separated fields, are skipped, and a repeated word keeps its last line. For example
	   * "a<TAB>b, c" gives a → [b, c]. Returns null if the file cannot be read.
	   */
	  public static HashMap<String,List<String>> readWord2VecTable(String inputFile)
	  {
		  BufferedReader br = null;
		  try {       
			  
			  HashMap<String,List<String>> result=new HashMap<String,List<String>>();   
	            
	            br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),"UTF-8"));
	            String buffer=null;
	            while((buffer=br.readLine())!=null)
	            {
	            		if(buffer.length()>1)
	            		{
	            			String[] tokens=buffer.split("\t");
	            			if(tokens.length==2)
	            			{
	            			String[] subtokens=tokens[1].split(",");
	            			List<String> templist=new ArrayList<String>();
	            		    for(int i=0;i<subtokens.length;i++)
	            		    {
	            		    	// The trim removes the space left after each comma by the ", "
	            		    	// separator.
	            		    	templist.add(subtokens[i].trim());
	              		      
	            		    }
	            		    result.put(tokens[0], templist);
	            			}
	            		}
	            }
	            br.close();
	            
	           return result;
	            

	        } catch (IOException e) {
	            e.printStackTrace();
	        }
		  return null;
	  }
	  
	  /**
	   * Keeps words from "word:count" lines whose count is strictly above threshold and whose tag
	   * is Np, N, Nc or Ny, then writes them lowercased in input order. With threshold 10, "x:10"
	   * is dropped and "x:11" is kept if its tag matches. Lines that do not split into exactly two
	   * parts on ':' are skipped.
	   */
	  public static void filterWordlistResult(String inputFile,String outputFile,int threshold)
	  {
		  BufferedReader br = null;
		  Writer writer = null;
		  TPTagger tagger=new TPTagger();
		  try {       
			  
	            
	            br = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile),"UTF-8"));
	            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8"));
	            String buffer=null;
	            List<String> words=new ArrayList<String>();
	            int i=0;
	            while((buffer=br.readLine())!=null)
	            {
	            		if(buffer.length()>1)
	            		{
	            			String[] tokens=buffer.split(":");
	            			if(tokens.length==2)
	            			{
	            				String word=tokens[0].trim();
	            				String fre=tokens[1];
	            				int freq=Integer.parseInt(fre);
	            				if(freq>threshold)
	            				
	            				{
	            						// The tag is the part of the tagger output after '/'.
	            						String tag=tagger.tagString(word).split("/")[1];
	            						if(tag.equals("Np")
	            							||tag.equals("N")
	            							||tag.equals("Nc")
	            							||tag.equals("Ny"))
	            						{
	            							words.add(word);
	            						
	            						System.out.println(i+" "+word+" "+fre);
	            						i++;
	            						}
	            				}
	            			}
	            		}
	            }
	            br.close();
	            // Words are written only after the whole input has been read.
	            for(String word:words)
	            {
	            	writer.write(word.toLowerCase()+"\n");
	            }
	           
	            
	            writer.close();
	            
	           
	            

	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	  }
	  /**
	   * Loads a text vector file and prints the 10 nearest neighbours of four sample words as a
	   * manual check.
	   */
	  public static void main(String[] args) throws Exception {
		  String inputFile="/home/user/git/ner/VCNer/data/ner/word2vec.txt";
		  String input1File="/home/user/workspace/dataNer/data/vector-new-skipgram-filtered";
		  String outputFile="/home/user/workspace/dataNer/data/ner/word2vectable.txt";
		  String wordListFile="/home/user/workspace/dataNer/data/ner/wordList.txt";
		  String wordListFilteredFile="/home/user/workspace/dataNer/data/ner/wordListFiltered.txt";
		  WordVectors wordVectors = WordVectorSerializer.loadTxtVectors(new File(input1File));
		  log.info("Closest Words:");
		  System.out.println(wordVectors.wordsNearest("hấp_dẫn", 10));
		  
		  System.out.println(wordVectors.wordsNearest("tốt", 10));
		  System.out.println(wordVectors.wordsNearest("bkav", 10));
		  System.out.println(wordVectors.wordsNearest("vietjet", 10));
	}
}
