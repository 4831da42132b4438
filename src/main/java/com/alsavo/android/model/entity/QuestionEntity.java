package com.alsavo.android.model.entity;

/**
 * 考题. Comes from the API's question answer and from the "question" rows that QuestionActivity
 * writes, so the field names are the keys of both (isJudge, finish, answerIndex, type, objectId).
 * answer is the right option "1".."4"; answerIndex is the chosen option, 0 while unanswered.
 * type: 1 right, 2 wrong, 3 collected.
 */
public class QuestionEntity {

    private Integer id;
    private String question;
    private String item1;
    private String item2;
    private String item3;
    private String item4;
    private String answer;
    private String explains;
    private String url;
    private boolean isJudge;
    private String objectId;
    private boolean collect;
    private boolean finish;
    private int answerIndex;
    private int type;

    public Integer getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getItem1() {
        return item1;
    }

    public String getItem2() {
        return item2;
    }

    public String getItem3() {
        return item3;
    }

    public String getItem4() {
        return item4;
    }

    public String getAnswer() {
        return answer;
    }

    public String getExplains() {
        return explains;
    }

    public String getUrl() {
        return url;
    }

    public boolean isJudge() {
        return isJudge;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 选择的答案是否正确
     */
    public boolean isRight() {
        return String.valueOf(answerIndex).equals(answer);
    }
}
