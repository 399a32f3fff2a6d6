// Stand-in for the Moxie e-mail bill import SDK: what an import reports to the app (its result
// code, task id, task type and mailbox account), which the app hands on as JSON and parses back
// with Gson; nothing leaves the machine.
package com.moxie.client.manager;

public class MoxieCallBackData {
    private int code;
    private String taskId;
    private String taskType;
    private String account;

    MoxieCallBackData(int code, String taskId, String taskType, String account) {
        this.code = code;
        this.taskId = taskId;
        this.taskType = taskType;
        this.account = account;
    }

    public int getCode() {
        return code;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getAccount() {
        return account;
    }
}
