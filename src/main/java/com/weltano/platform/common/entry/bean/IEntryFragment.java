/*
 * Contract for entry forms: they receive category data, then submit the shared bean plus their own
 * fields.
 */
package com.weltano.platform.common.entry.bean;

public interface IEntryFragment {
	interface CommitCallback{
		void onScuccess();
	}

	void setData(EntryPage data);

	/**
	 * 提交商户信息
	 * @param bean 公共的信息
	 */
	void commit(EntryBean bean, CommitCallback commitCallback);
}
