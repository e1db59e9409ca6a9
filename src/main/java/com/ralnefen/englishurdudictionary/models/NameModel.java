/*
 * Plain holder for one dictionary row, with public fields and matching getters. The three-argument
 * constructor leaves count at 0, the int default; the four-argument one delegates to it and then
 * sets count, so both paths set id_, words and meaning the same way.
 */
package com.ralnefen.englishurdudictionary.models;

/**
 * One dictionary word: its id, the English word, its Urdu meaning and, for history rows, how many
 * times it was searched.
 */
public class NameModel {

    public int id_;
    public String words;
    public String meaning;
    /**
     * Stays 0 for rows built without a count, such as plain search results.
     */
    public int count;

    public NameModel(int id_, String words, String meaning) {
        this.id_ = id_;
        this.words = words;
        this.meaning = meaning;
    }

    public NameModel(int id_, String words, String meaning, int count) {
        this(id_, words, meaning);
        this.count = count;
    }

    public int getId_() {
        return id_;
    }

    public String getWords() {
        return words;
    }

    public String getMeaning() {
        return meaning;
    }

    public int getCount() {
        return count;
    }
}
