package com.prinero.android.newsntv.models.dic;

import java.util.List;

/**
 * One entry of the synonyms service (definitions.aspx), filled by Gson from the keys "word",
 * "synonyms" and "definition", each an array of strings.
 */
public class Synonyms {

    private List<String> word;
    private List<String> synonyms;
    private List<String> definition;

    public List<String> getWord() {
        return word;
    }

    public List<String> getSynonyms() {
        return synonyms;
    }

    public List<String> getDefinition() {
        return definition;
    }
}
