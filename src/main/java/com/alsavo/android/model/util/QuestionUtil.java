/*
 * A process-wide singleton holds eight mutable lists, four per subject, that callers read and
 * replace through getters and setters. Getters hand out the live list, so a change one caller
 * makes is seen by every other user; setters swap the whole list reference. The two getAlready
 * methods differ: each call builds a fresh list, right questions first, then wrong ones.
 */
package com.alsavo.android.model.util;

import com.alsavo.android.model.entity.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The question lists of subjects one and four that SubjectFragment sorts out: not done, right,
 * wrong and collected. Every list starts empty.
 */
public class QuestionUtil {

    private static QuestionUtil instance;

    private List<QuestionEntity> subject1List = new ArrayList<>();
    private List<QuestionEntity> subject1RightList = new ArrayList<>();
    private List<QuestionEntity> subject1WrongList = new ArrayList<>();
    private List<QuestionEntity> subject1CollectList = new ArrayList<>();

    private List<QuestionEntity> subject4List = new ArrayList<>();
    private List<QuestionEntity> subject4RightList = new ArrayList<>();
    private List<QuestionEntity> subject4WrongList = new ArrayList<>();
    private List<QuestionEntity> subject4CollectList = new ArrayList<>();

    /**
     * Synchronized so that two threads racing on the first call cannot create two instances; the
     * lists themselves have no locking.
     */
    public static synchronized QuestionUtil getInstance() {
        if (instance == null) {
            instance = new QuestionUtil();
        }
        return instance;
    }

    public List<QuestionEntity> getSubject1List() {
        return subject1List;
    }

    public void setSubject1List(List<QuestionEntity> subject1List) {
        this.subject1List = subject1List;
    }

    public List<QuestionEntity> getSubject1RightList() {
        return subject1RightList;
    }

    public void setSubject1RightList(List<QuestionEntity> subject1RightList) {
        // A null list here makes getAlreadySubject1List throw, because that method copies this
        // list with the ArrayList constructor.
        this.subject1RightList = subject1RightList;
    }

    public List<QuestionEntity> getSubject1WrongList() {
        return subject1WrongList;
    }

    public void setSubject1WrongList(List<QuestionEntity> subject1WrongList) {
        // A null list here makes getAlreadySubject1List throw when it calls addAll.
        this.subject1WrongList = subject1WrongList;
    }

    public List<QuestionEntity> getSubject1CollectList() {
        return subject1CollectList;
    }

    public void setSubject1CollectList(List<QuestionEntity> subject1CollectList) {
        this.subject1CollectList = subject1CollectList;
    }

    /**
     * 已做题: right and wrong together
     */
    public List<QuestionEntity> getAlreadySubject1List() {
        // A copy, so adding to or removing from the result leaves the stored lists unchanged,
        // though the question objects are shared. With 3 right and 2 wrong it returns 5; a
        // question in both lists appears twice.
        List<QuestionEntity> list = new ArrayList<>(subject1RightList);
        list.addAll(subject1WrongList);
        return list;
    }

    public List<QuestionEntity> getSubject4List() {
        return subject4List;
    }

    public void setSubject4List(List<QuestionEntity> subject4List) {
        this.subject4List = subject4List;
    }

    public List<QuestionEntity> getSubject4RightList() {
        return subject4RightList;
    }

    public void setSubject4RightList(List<QuestionEntity> subject4RightList) {
        this.subject4RightList = subject4RightList;
    }

    public List<QuestionEntity> getSubject4WrongList() {
        return subject4WrongList;
    }

    public void setSubject4WrongList(List<QuestionEntity> subject4WrongList) {
        this.subject4WrongList = subject4WrongList;
    }

    public List<QuestionEntity> getSubject4CollectList() {
        return subject4CollectList;
    }

    public void setSubject4CollectList(List<QuestionEntity> subject4CollectList) {
        this.subject4CollectList = subject4CollectList;
    }

    public List<QuestionEntity> getAlreadySubject4List() {
        // Built like the subject one list: a fresh copy, right before wrong, throwing if either
        // list is null.
        List<QuestionEntity> list = new ArrayList<>(subject4RightList);
        list.addAll(subject4WrongList);
        return list;
    }
}
