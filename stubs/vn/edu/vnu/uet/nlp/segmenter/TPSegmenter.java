/*
 * Stand-in for the Vietnamese word segmenter of UETsegmenter (vn.edu.vnu.uet.nlp.segmenter),
 * which no package registry serves. It has no trained model: it splits punctuation off words,
 * keeps numbers and words already joined with '_' whole, and joins each run of two or more
 * capitalised syllables into one name ("Lê Thị Hoa" gives "Lê_Thị_Hoa").
 */
package vn.edu.vnu.uet.nlp.segmenter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TPSegmenter {

	private static final Pattern TOKEN = Pattern.compile("\\d+(?:[.,/:]\\d+)*|[\\p{L}\\p{M}\\d_]+|\\.\\.\\.|\\S");

	public TPSegmenter(String modelDir) {
	}

	public String segment(String text) {
		List<String> tokens = new ArrayList<String>();
		Matcher matcher = TOKEN.matcher(text);
		while (matcher.find()) {
			tokens.add(matcher.group());
		}
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < tokens.size(); i++) {
			String token = tokens.get(i);
			if (isSyllable(token)) {
				// append the following capitalised syllables of the same name
				while (i + 1 < tokens.size() && isSyllable(tokens.get(i + 1))) {
					token = token + "_" + tokens.get(++i);
				}
			}
			result.append(result.length() == 0 ? "" : " ").append(token);
		}
		return result.toString();
	}

	private boolean isSyllable(String token) {
		return Character.isUpperCase(token.charAt(0)) && token.chars().allMatch(Character::isLetter);
	}
}
