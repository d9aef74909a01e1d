/*
 * Holds one answered question: its text, the right answer, what the user chose and the
 * explanation. All four are set once in the constructor and are only read afterward, one object
 * per review row.
 */
package com.alderix.Model;

/**
 * One stored answer as reviewed on ExplanationActivity.
 */
public class FinalResultModel {
    private String question;
    private String answer;
    private String userAnswer;
    private String answerDescription;

    public FinalResultModel(String question, String answer, String userAnswer, String answerDescription) {
        this.question = question;
        this.answer = answer;
        this.userAnswer = userAnswer;
        this.answerDescription = answerDescription;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public String getAnswerDescription() {
        return answerDescription;
    }
}
