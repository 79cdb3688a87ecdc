/*
 * Joins several data sources into one. Its length is the sum of the children's lengths, and its
 * stream reads each child's stream in the order the children were added, through a
 * ConcatInputStream. Children are opened only when openStream runs.
 */
package com.mob.tools.net;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 组合数据源
 */
public class CompositeSource extends DataSource {
	private ArrayList<DataSource> sources;
	
	{
		sources = new ArrayList<DataSource>();
	}
	
	/**
	 * 构造一个空的组合数据源
	 */
	public CompositeSource() {
		
	}
	
	/**
	 * 为组合添加子数据源
	 */
	public CompositeSource add(DataSource source) throws Throwable {
		// Returns this so calls can be chained. A source added twice is opened and read twice.
		sources.add(source);
		return this;
	}
	
	protected long getLength() throws Throwable {
		long len = 0;
		for (DataSource source : sources) {
			len += source.getLength();
		}
		return len;
	}
	
	/**
	 * If any child fails to open, the streams already opened are closed, with their close errors
	 * ignored, and the first error is rethrown.
	 */
	protected InputStream openStream() throws Throwable {
		ConcatInputStream cis = new ConcatInputStream();
		ArrayList<InputStream> opened = new ArrayList<InputStream>();
		try {
			for (DataSource source : sources) {
				InputStream is = source.openStream();
				opened.add(is);
				cis.add(is);
			}
		} catch (Throwable t) {
			for (InputStream is : opened) {
				try {
					is.close();
				} catch (Throwable e) {
				}
			}
			throw t;
		}
		return cis;
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (DataSource source : sources) {
			sb.append(source.toString());
		}
		return sb.toString();
	}
	
}
