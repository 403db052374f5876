/*
 * Serializable result bundle that returns an error code, two database-file flags, required and
 * current version strings, one Report, and a Category tree of documents. Fields are independent:
 * setting a flag or version string does not clear or fill the report or the tree.
 */
package pritenix.webomt.data.report;

import java.io.Serializable;

import pritenix.tools.tree.Category;

public class DocumentInfo implements Serializable {

	private int ErrorCode;
	/**
	 * The two file flags are separate booleans, so both, one or neither may be true.
	 */
	private boolean DbFileNotExists;
	private boolean InvalidDbFile;
	/**
	 * The version strings are kept as plain text, and no comparison between required and current
	 * is made here.
	 */
	private String RequiredDbVersion;
	private String CurrentDbVersion;
	private Report Document;
	/**
	 * Category comes from the shared tree package and holds the document list beside the single
	 * Document.
	 */
	private Category Documents;

	public int getErrorCode() {
		return ErrorCode;
	}

	public boolean isDbFileNotExists() {
		return DbFileNotExists;
	}

	public String getRequiredDbVersion() {
		return RequiredDbVersion;
	}

	public String getCurrentDbVersion() {
		return CurrentDbVersion;
	}

	public boolean isInvalidDbFile() {
		return InvalidDbFile;
	}

	public Report getDocument() {
		return Document;
	}

	public Category getDocuments() {
		return Documents;
	}

	public void setErrorCode(int ErrorCode) {
		this.ErrorCode = ErrorCode;
	}

	public void setDbFileNotExists(boolean DbFileNotExists) {
		this.DbFileNotExists = DbFileNotExists;
	}

	public void setRequiredDbVersion(String RequiredDbVersion) {
		this.RequiredDbVersion = RequiredDbVersion;
	}

	public void setCurrentDbVersion(String CurrentDbVersion) {
		this.CurrentDbVersion = CurrentDbVersion;
	}

	public void setInvalidDbFile(boolean InvalidDbFile) {
		this.InvalidDbFile = InvalidDbFile;
	}

	public void setDocument(Report Document) {
		this.Document = Document;
	}

	public void setDocuments(Category Documents) {
		this.Documents = Documents;
	}
}
