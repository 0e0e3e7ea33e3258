// Stands in for the host platform's content service: document records in memory, their files in a folder.
package com.appiancorp.suiteapi.content;

import com.appiancorp.suiteapi.knowledge.Document;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ContentService {
	private final File folder;
	private final Map<Long, Document> documents = new HashMap<>();

	public ContentService(File folder) {
		this.folder = folder;
		folder.mkdirs();
	}

	public Long create(Document doc, int unique) {
		doc.setId(documents.size() + 1L);
		documents.put(doc.getId(), doc);
		return doc.getId();
	}

	/**
	 * Keeps one version per record, so the version argument is ignored; the host service returns
	 * the version asked for.
	 */
	public Document getVersion(Long id, int version) {
		return documents.get(id);
	}

	public String getInternalFilename(Long id) {
		return new File(folder, id + "." + documents.get(id).getExtension()).getPath();
	}

	public void setSizeOfDocumentVersion(Long id) {
		documents.get(id).setSize(new File(getInternalFilename(id)).length());
	}
}
