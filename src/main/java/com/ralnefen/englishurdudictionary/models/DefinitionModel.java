/*
 * Holds one definition of a word as plain fields: an int id, a category, the definition text and a
 * set of related-word strings such as synonyms, hyponyms, holonyms, meronyms, antonyms and
 * examples. Every getter returns exactly what its setter stored, with no parsing, validation or
 * copying, so any separator inside a related-word string is left to whoever fills and reads the
 * model. Fields are package-private, so classes in the models package can also read and write them
 * directly without going through the setters.
 */
package com.ralnefen.englishurdudictionary.models;

public class DefinitionModel {

    /**
     * Stays 0 until setDefId is called, since int fields default to 0; nothing here checks that
     * ids are unique.
     */
    int defId;
    String category;
    /**
     * Null until setDef is called, like every String field here.
     */
    String def;

    /**
     * Each relation is one String, not a list, so a definition with several synonyms keeps them
     * all in this one value.
     */
    String synonyms;
    String hyponyms;
    String instHyponyms;
    String hypernyms;
    String instHypernyms;
    /**
     * Holonyms and meronyms are each split into part, member and substance fields, so reading all
     * relations of one kind means reading all three.
     */
    String partHolonyms;
    String memberHolonyms;
    String substanceHolonyms;
    String partMeronyms;
    String memberMeronyms;
    String substanceMeronyms;
    /**
     * Examples are also one String, so any split into separate sentences happens outside this
     * class.
     */
    String examples;
    String antonyms;
    String similar;
    String also;

    public int getDefId() {
        return defId;
    }

    public void setDefId(int defId) {
        this.defId = defId;
    }

    public String getDef() {
        return def;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSynonyms() {
        return synonyms;
    }

    public void setSynonyms(String synonyms) {
        this.synonyms = synonyms;
    }

    public String getHyponyms() {
        return hyponyms;
    }

    public void setHyponyms(String hyponyms) {
        this.hyponyms = hyponyms;
    }

    public String getInstHyponyms() {
        return instHyponyms;
    }

    public void setInstHyponyms(String instHyponyms) {
        this.instHyponyms = instHyponyms;
    }

    public String getHypernyms() {
        return hypernyms;
    }

    public void setHypernyms(String hypernyms) {
        this.hypernyms = hypernyms;
    }

    public String getInstHypernyms() {
        return instHypernyms;
    }

    public void setInstHypernyms(String instHypernyms) {
        this.instHypernyms = instHypernyms;
    }

    public String getPartHolonyms() {
        return partHolonyms;
    }

    public void setPartHolonyms(String partHolonyms) {
        this.partHolonyms = partHolonyms;
    }

    public String getMemberHolonyms() {
        return memberHolonyms;
    }

    public void setMemberHolonyms(String memberHolonyms) {
        this.memberHolonyms = memberHolonyms;
    }

    public String getSubstanceHolonyms() {
        return substanceHolonyms;
    }

    public void setSubstanceHolonyms(String substanceHolonyms) {
        this.substanceHolonyms = substanceHolonyms;
    }

    public String getPartMeronyms() {
        return partMeronyms;
    }

    public void setPartMeronyms(String partMeronyms) {
        this.partMeronyms = partMeronyms;
    }

    public String getMemberMeronyms() {
        return memberMeronyms;
    }

    public void setMemberMeronyms(String memberMeronyms) {
        this.memberMeronyms = memberMeronyms;
    }

    public String getSubstanceMeronyms() {
        return substanceMeronyms;
    }

    public void setSubstanceMeronyms(String substanceMeronyms) {
        this.substanceMeronyms = substanceMeronyms;
    }

    public String getExamples() {
        return examples;
    }

    public void setExamples(String examples) {
        this.examples = examples;
    }

    public String getAntonyms() {
        return antonyms;
    }

    public void setAntonyms(String antonyms) {
        this.antonyms = antonyms;
    }

    public String getSimilar() {
        return similar;
    }

    public void setSimilar(String similar) {
        this.similar = similar;
    }

    public String getAlso() {
        return also;
    }

    public void setAlso(String also) {
        this.also = also;
    }
}
