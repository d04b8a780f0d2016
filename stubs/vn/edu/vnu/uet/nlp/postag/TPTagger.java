/*
 * Stand-in for the Vietnamese POS tagger of UETnlp (vn.edu.vnu.uet.nlp.postag), which no package
 * registry serves. It has no trained model: it tags punctuation CH, numbers M, a few common function
 * words with their own tags, capitalised words Np and every other word N.
 */
package vn.edu.vnu.uet.nlp.postag;

import java.util.HashMap;
import java.util.Map;

public class TPTagger {

	private static final Map<String, String> FUNCTION_WORDS = new HashMap<String, String>();

	static {
		String[] pairs = { "là/V", "có/V", "được/V", "của/E", "ở/E", "tại/E", "trong/E", "với/E", "cho/E",
				"từ/E", "và/C", "nhưng/C", "hoặc/C", "đã/R", "đang/R", "sẽ/R", "không/R", "các/L",
				"những/L", "mỗi/L", "này/P", "đó/P", "tôi/P", "một/M" };
		for (String pair : pairs) {
			FUNCTION_WORDS.put(pair.split("/")[0], pair.split("/")[1]);
		}
	}

	public TPTagger() {
	}

	public String tagString(String text) {
		StringBuilder result = new StringBuilder();
		for (String word : text.trim().split("\\s+")) {
			if (!word.isEmpty()) {
				result.append(result.length() == 0 ? "" : " ").append(word + "/" + tag(word));
			}
		}
		return result.toString();
	}

	private String tag(String word) {
		if (word.chars().noneMatch(Character::isLetterOrDigit)) {
			return "CH";
		}
		if (Character.isDigit(word.charAt(0))) {
			return "M";
		}
		String functionTag = FUNCTION_WORDS.get(word.toLowerCase());
		if (functionTag != null) {
			return functionTag;
		}
		// Here case alone picks Np or N, unlike UETnlp's tagger, which tags from a trained model.
		return Character.isUpperCase(word.charAt(0)) ? "Np" : "N";
	}
}
