// Stand-in for the Moxie e-mail bill import SDK: the callback data the app parses (with Gson) from
// the import result message; nothing leaves the machine.
package com.moxie.client.manager;

public class MoxieCallBackData {
    private String taskId;
    private String taskType;
    private String account;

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
