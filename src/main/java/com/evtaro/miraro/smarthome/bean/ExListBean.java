/*
 * Wraps a list of AreaBean entries, each holding an id, an area name, a timestamp and a flag, as
 * Serializable beans with plain accessors.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;
import java.util.List;

public class ExListBean implements Serializable {
	/**
	 * The list is stored and returned by reference, and its runtime class must be Serializable for
	 * the outer bean to serialize.
	 */
	private List<AreaBean> area;

	public List<AreaBean> getArea() {
		return area;
	}

	public void setArea(List<AreaBean> area) {
		this.area = area;
	}


	public static class AreaBean implements Serializable {
		/**
		 * Only the nested class pins a serialVersionUID; Java derives the outer class's value from
		 * its structure.
		 */
		private static final long serialVersionUID = 8886960990141963996L;

		private String area;
		private long created_time;
		private int id;
		private int del_flag;


		public String getArea() {
			return area;
		}

		public long getCreated_time() {
			return created_time;
		}

		public int getDel_flag() {
			return del_flag;
		}

		public int getId() {
			return id;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public void setCreated_time(long created_time) {
			this.created_time = created_time;
		}


		public void setDel_flag(int del_flag) {
			this.del_flag = del_flag;
		}

		public void setId(int id) {
			this.id = id;
		}
	}
}
