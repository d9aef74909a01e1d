/*
 * Holds one quiz question with its id, its text, up to four options, the letter and text of the
 * right answer and an explanation. Values are set once through the constructor and read only
 * through getters, so any option getter may return null and a caller must allow for it before
 * showing that option.
 */
package com.alderix.Model;

/**
 * One question of today's quiz as parsed from the server's DATA array; an option sent as "" is null.
 */
public class ListModel {
    private int id;
    private String question;
    private String optionA, optionB, optionC, optionD;
    private String answerOption;
    private String answer;
    private String answerDescription;

    /**
     * Every argument is stored exactly as given, with no check, so null or empty strings pass
     * straight through to the getters.
     */
    public ListModel(int id, String question, String optionA, String optionB, String optionC, String optionD,
                     String answerOption, String answer, String answerDescription) {
        this.id = id;
        this.question = question;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.answerOption = answerOption;
        this.answer = answer;
        this.answerDescription = answerDescription;
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerDescription() {
        return answerDescription;
    }
}
