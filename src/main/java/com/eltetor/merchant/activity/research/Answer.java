/*
 * Holds one questionnaire question as a serializable value: a mark, a numeric type, the problem
 * text, four option texts and a free text field. The seven-argument constructor fills every field
 * except contentText, and InfoDatabase stores and reloads every field except contentText, so that
 * field only lives in memory.
 */
package com.eltetor.merchant.activity.research;

import java.io.Serializable;

/**
 * Serializable lets an Answer go through Java serialization, so any field added here must itself
 * be serializable or transient.
 */
public class Answer implements Serializable{
    private String questionMark;

    /**
     * Not set by the seven-argument constructor and not written by InfoDatabase.insert, so an
     * Answer read back from the database has null here.
     */
    private String contentText;
    private String contentOne;
    private String contentTwo;
    private String contentThree;
    private String contentFour;

    public String getQuestionMark() {
        return questionMark;
    }

    public void setQuestionMark(String questionMark) {
        this.questionMark = questionMark;
    }

    public String getContentOne() {
        return contentOne;
    }

    public void setContentOne(String contentOne) {
        this.contentOne = contentOne;
    }

    public String getContentTwo() {
        return contentTwo;
    }

    public void setContentTwo(String contentTwo) {
        this.contentTwo = contentTwo;
    }

    public String getContentThree() {
        return contentThree;
    }

    public void setContentThree(String contentThree) {
        this.contentThree = contentThree;
    }

    public String getContentFour() {
        return contentFour;
    }

    public void setContentFour(String contentFour) {
        this.contentFour = contentFour;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getTheProblem() {
        return theProblem;
    }

    public void setTheProblem(String theProblem) {
        this.theProblem = theProblem;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    /**
     * Declared after the accessors but part of the same state; InfoDatabase writes theProblem to
     * the column question and questionType to the column type.
     */
    private String theProblem;
    private int questionType;

    public Answer() {
    }

    /**
     * Argument order matters to InfoDatabase.select, which passes its columns by position: mark,
     * options one to four, problem, type.
     */
    public Answer(String questionMark, String contentOne, String contentTwo, String contentThree, String contentFour, String theProblem, int questionType) {
        this.questionMark = questionMark;
        this.contentOne = contentOne;
        this.contentTwo = contentTwo;
        this.contentThree = contentThree;
        this.contentFour = contentFour;
        this.theProblem = theProblem;
        this.questionType = questionType;
    }

    @Override
    public String toString() {
        return "Answer{" +
                "questionMark='" + questionMark + '\'' +
                ", contentOne='" + contentOne + '\'' +
                ", contentTwo='" + contentTwo + '\'' +
                ", contentThree='" + contentThree + '\'' +
                ", contentFour='" + contentFour + '\'' +
                ", contentText='" + contentText + '\'' +
                ", theProblem='" + theProblem + '\'' +
                ", questionType=" + questionType +
                '}';
    }
}
