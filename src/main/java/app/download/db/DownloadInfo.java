/*
 * Plain data holder for one download record: url, type, name, size, status, path and package name,
 * all kept as strings. Each has a getter and a setter that stores the value as given, with no
 * checks. Every field stays null until it is set.
 */
package app.download.db;

public class DownloadInfo {

	private String url;
	private String type;
	private String name;
	private String size;
	private String status;
	private String path;
	private String packageName;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
