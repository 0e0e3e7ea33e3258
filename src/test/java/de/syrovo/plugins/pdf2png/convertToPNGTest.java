package de.syrovo.plugins.pdf2png;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.appiancorp.suiteapi.content.ContentConstants;
import com.appiancorp.suiteapi.content.ContentService;
import com.appiancorp.suiteapi.knowledge.Document;
import com.appiancorp.suiteapi.process.exceptions.SmartServiceException;

import host.ProcessEngine;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class convertToPNGTest {
	// Page sizes of the PDFs made here, so that each image shows which page it is of; the
	// last is too large to render at 200 DPI.
	private static final PDRectangle[] PAGES = { PDRectangle.LETTER, PDRectangle.A4, new PDRectangle(20000, 20000) };

	@Rule
	public TemporaryFolder store = new TemporaryFolder();

	private ContentService cs;

	@Before
	public void setUp() {
		cs = new ContentService(store.getRoot());
	}

	// Makes a PDF of that many pages, Report.pdf, and uploads it as the host would.
	private Long upload(int pages) throws Exception {
		// Each call gets its own folder, so the same file name never clashes between uploads.
		File file = new File(store.newFolder(), "Report.pdf");
		try (PDDocument pdf = new PDDocument()) {
			// pages may be at most three, the length of PAGES; page ii takes size PAGES[ii].
			for (int ii = 0; ii < pages; ii++)
				pdf.addPage(new PDPage(PAGES[ii]));
			pdf.save(file);
		}
		return ProcessEngine.upload(cs, file);
	}

	@Test
	public void createsOnePngDocumentPerPageAt200Dpi() throws Exception {
		Long[] ids = ProcessEngine.run(cs, upload(2), 5L);
		assertEquals(2, ids.length);
		for (int ii = 0; ii < 2; ii++) {
			Document doc = cs.getVersion(ids[ii], ContentConstants.VERSION_CURRENT);
			assertEquals("Report " + (ii + 1), doc.getName());
			assertEquals("png", doc.getExtension());
			assertEquals(Long.valueOf(5), doc.getParent());
			File file = new File(cs.getInternalFilename(ids[ii]));
			assertEquals(file.length(), doc.getSize());
			BufferedImage image = ImageIO.read(file);
			// Points are 1/72 inch, so Letter's 612 pt width gives 612 * 200 / 72 = 1700 px; the
			// delta of 1 allows for rounding.
			assertEquals(PAGES[ii].getWidth() * 200 / 72, image.getWidth(), 1);
			assertEquals(PAGES[ii].getHeight() * 200 / 72, image.getHeight(), 1);
		}
	}

	@Test
	public void documentedEdgeCases() throws Exception {
		// Not a PDF, or a page too large to render: run() fails.
		Long notPdf = upload(1);
		// The record still says pdf; only the stored bytes change.
		Files.write(Paths.get(cs.getInternalFilename(notPdf)), "not a PDF".getBytes());
		assertThrows(SmartServiceException.class, () -> ProcessEngine.run(cs, notPdf, 5L));
		// The third page is 20000 pt square, about 55556 px a side at 200 DPI.
		Long tooLarge = upload(3);
		assertThrows(SmartServiceException.class, () -> ProcessEngine.run(cs, tooLarge, 5L));
		// A PDF with no pages gives an empty array.
		assertEquals(0, ProcessEngine.run(cs, upload(0), 5L).length);
	}
}
