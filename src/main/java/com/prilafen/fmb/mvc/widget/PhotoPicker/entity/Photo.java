/*
 * Holds a picture's id and path and compares photos by path alone, so the id takes no part in
 * equality or hashing. Two photos with the same path, or with null paths, are equal.
 */
package com.prilafen.fmb.mvc.widget.PhotoPicker.entity;

/**
 * A picture on the device: its media id and file path.
 */
public class Photo {

	private int id;
	private String path;

	public Photo(int id, String path) {
		this.id = id;
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Photo)) {
			return false;
		}
		return path == null ? ((Photo) o).path == null : path.equals(((Photo) o).path);
	}

	@Override
	public int hashCode() {
		return path == null ? 0 : path.hashCode();
	}
}
