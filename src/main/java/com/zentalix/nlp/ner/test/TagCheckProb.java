/*
 * Runs the tagging pipeline step by step on one keyword string and prints each token with its POS
 * tag, its predicted NER tag and that tag's score. The text is segmented, POS-tagged, split into
 * sentences and written to a raw file. FeatureFactory turns that file into a feature file using
 * resources from the model directory, and the CRF model tags the feature file. Predictions are
 * matched back to tokens by sentence and token index, so every step must keep the same sentence
 * and token order.
 */
package com.zentalix.nlp.ner.test;

import com.github.jcrfsuite.CrfTagger;
import com.github.jcrfsuite.util.Pair;
import com.zentalix.nlp.ner.feature.FeatureFactory;
import com.zentalix.nlp.ner.preprocess.InputProcessing;

import java.io.IOException;
import java.util.List;

import vn.edu.vnu.uet.nlp.postag.TPTagger;
import vn.edu.vnu.uet.nlp.segmenter.TPSegmenter;

public class TagCheckProb {
    public static void main(String[] args) throws IOException {
    	String modelDir = "models";
        String outputDir = "data";
        String input = "người video Donal Trump tôi thêm mỹ tổng_thống chết phát với tên_lửa giết tin danh_sách không ca_sĩ ở tinnong vnexpress triều_tiên tinmoinhat hotnews năm ngày cước diễn_viên hay vụ làm tai_nạn những via người_tình thủ_tướng bất_động_sản 2017 4 ôm 1 2 nữ phát_ngôn ông pháp mình 26 bạn scandal gameshow gameshowhay donald_trump việt_nam xác trấn_thành xuất_hiện nhà trần_đại_quang nóng hoa_hậu gây trump hạt_nhân hơn công_an vợ 04 10 hội_nghị vũ_khí tin_tức ứng_viên đàn_ông hàn_quốc 25 khiến soha thích vietnam đất trung_quốc 24 ngủ tuổi president 3 nước kể nếu lời biết s lần of bất kỳ_lạ giải chung biển hải_dương chủ_tịch ";

        TPSegmenter segmenter = new TPSegmenter(modelDir);
        TPTagger posTagger = new TPTagger();
        CrfTagger crfTagger = new CrfTagger(modelDir + "/" + "ner.model");
        InputProcessing inputProcessing = new InputProcessing();

        StringBuilder result = new StringBuilder();
        // Segmentation runs before POS tagging because the POS tagger receives the segmenter's
        // output.
        String input2 = inputProcessing.Segment(input, segmenter);
        input2 = inputProcessing.PosTag(input2, posTagger);
        List<List<String>> resultData = inputProcessing.SplitIntoSentence(input2);
        // Paths are joined with no separator, so outputDir "data" gives "datarawInput.txt";
        // NERProcessing reads that same string back.
        inputProcessing.WriteToFile(resultData, outputDir + "rawInput.txt");
        FeatureFactory f = new FeatureFactory();
        
        f.NERProcessing(outputDir + "rawInput.txt", outputDir + "processedInput.txt", modelDir + "/" + "ner.brown", modelDir + "/"
                + "nerGazette/", modelDir + "/" + "ner.word2vec");
        // The result holds one list per sentence, each with one (tag, score) pair per token in the
        // feature file.
        List<List<Pair<String, Double>>> predictions = crfTagger.tag(outputDir + "processedInput.txt");
        for (int i = 0; i < predictions.size(); i++) {
            List<Pair<String, Double>> sentencePair = predictions.get(i);
            for (int j = 0; j < sentencePair.size(); j++) {
                Pair<String, Double> tmpPair = sentencePair.get(j);
                String tag = tmpPair.first;
                // Indices i and j reuse the prediction positions, so resultData must have the same
                // sentence and token counts; each entry is split on a space into word then POS
                // tag.
                String strword = resultData.get(i).get(j).split(" ")[0];
                String strPosTag = resultData.get(i).get(j).split(" ")[1];
                // The score is printed to two decimals, e.g. 0.8734 becomes "0.87".
                result.append(strword + " / " + strPosTag + " / " + tag + " / " + String.format("%.2f", tmpPair.second) + "\n");
            }
        }
        System.out.println(result.toString());
    }
}
