/*
 * Mutable state for one refresh task: its state, card id, task key, task data, a Processer,
 * loading text, progress and a weakly held layout.
 */
package com.callazo.cardbutler.model.bean;

import android.widget.RelativeLayout;

import com.callazo.cardbutler.model.RefreshState;
import com.callazo.cardbutler.ui.listener.observer.Processer;

import java.lang.ref.WeakReference;

public class RefreshBean {
	private RefreshState state;
	private String cardId;
	private String taskKey;
	private CreateTaskBean.DataBean refreshBean;
	private Processer processer;
	private String loading;
	/**
	 * The layout is held through a WeakReference so this bean does not keep it from being
	 * collected, which means getView() may return null and get() on the reference may return null
	 * once the view is gone.
	 */
	private WeakReference<RelativeLayout> view;
	private int process;

	public String getLoading() {
		// Returns "" for null so callers can use the text without a null check, and getCardId and
		// getTaskKey do the same.
		return loading == null ? "":loading;
	}

	public void setLoading(String loading) {
		this.loading = loading;
	}

	public Processer getProcesser() {
		return processer;
	}

	public void setProcesser(Processer processer) {
		this.processer = processer;
	}

	public CreateTaskBean.DataBean getRefreshBean() {
		return refreshBean;
	}

	public void setRefreshBean(CreateTaskBean.DataBean refreshBean) {
		this.refreshBean = refreshBean;
	}

	public RefreshState getState() {
		return state;
	}

	public void setState(RefreshState state) {
		this.state = state;
	}

	public String getCardId() {
		return cardId == null ? "":cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getTaskKey() {
		return taskKey == null ? "":taskKey;
	}

	public void setTaskKey(String taskKey) {
		this.taskKey = taskKey;
	}

	public WeakReference<RelativeLayout> getView() {
		return view;
	}

	public void setView(WeakReference<RelativeLayout> view) {
		this.view = view;
	}

	public int getProcess() {
		return process;
	}

	public void setProcess(int process) {
		this.process = process;
	}
}
