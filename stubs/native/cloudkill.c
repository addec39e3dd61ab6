/*
 * Stand-in for the cloudkill native library (the virus SDK's own, which can't be had here): the JNI method
 * VirusManagerImpl.parse(String) that VirusManagerImpl.readDexStrings calls on each chunk of an APK's dex files.
 * It returns "<md5>(@)<urls>": <urls> is every http:// or https:// URL found in the text, each followed by ';', and
 * <md5> the uppercase hex MD5 of <urls>; both are empty when the text holds no URL, and the caller skips empty parts.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

/* MD5 (RFC 1321). */

static const uint32_t K[64] = {
	0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee,
	0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
	0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be,
	0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
	0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa,
	0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
	0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed,
	0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
	0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c,
	0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
	0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05,
	0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
	0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039,
	0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
	0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1,
	0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391,
};

static const int SHIFT[16] = { 7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21 };

static void md5_block(uint32_t h[4], const unsigned char *p)
{
	uint32_t w[16], a = h[0], b = h[1], c = h[2], d = h[3];
	int i;
	for (i = 0; i < 16; i++)
		w[i] = (uint32_t) p[i * 4] | (uint32_t) p[i * 4 + 1] << 8 | (uint32_t) p[i * 4 + 2] << 16
				| (uint32_t) p[i * 4 + 3] << 24;
	for (i = 0; i < 64; i++) {
		uint32_t f, t;
		int g;
		if (i < 16) {
			f = (b & c) | (~b & d);
			g = i;
		} else if (i < 32) {
			f = (d & b) | (~d & c);
			g = (5 * i + 1) % 16;
		} else if (i < 48) {
			f = b ^ c ^ d;
			g = (3 * i + 5) % 16;
		} else {
			f = c ^ (b | ~d);
			g = (7 * i) % 16;
		}
		t = a + f + K[i] + w[g];
		a = d;
		d = c;
		c = b;
		b = b + ((t << SHIFT[(i / 16) * 4 + i % 4]) | (t >> (32 - SHIFT[(i / 16) * 4 + i % 4])));
	}
	h[0] += a;
	h[1] += b;
	h[2] += c;
	h[3] += d;
}

/* Writes the 32 uppercase hex digits of the MD5 of data[0..len) and a NUL to out. */
static void md5_hex(const char *data, size_t len, char out[33])
{
	static const char HEX[] = "0123456789ABCDEF";
	uint32_t h[4] = { 0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476 };
	unsigned char tail[128];
	size_t full = len / 64 * 64, rest = len - full, tail_len;
	uint64_t bits = (uint64_t) len * 8;
	size_t i;
	for (i = 0; i < full; i += 64)
		md5_block(h, (const unsigned char *) data + i);
	memset(tail, 0, sizeof tail);
	memcpy(tail, data + full, rest);
	tail[rest] = 0x80;
	tail_len = rest < 56 ? 64 : 128;
	for (i = 0; i < 8; i++)
		tail[tail_len - 8 + i] = (unsigned char) (bits >> (8 * i));
	md5_block(h, tail);
	if (tail_len == 128)
		md5_block(h, tail + 64);
	for (i = 0; i < 16; i++) {
		unsigned char byte = (unsigned char) (h[i / 4] >> (8 * (i % 4)));
		out[i * 2] = HEX[byte >> 4];
		out[i * 2 + 1] = HEX[byte & 15];
	}
	out[32] = '\0';
}

/* URL scanning. */

/* A character that can stand in a URL: printable ASCII other than space, quotes, angle brackets and the like. */
static int url_char(unsigned char c)
{
	return c > 0x20 && c < 0x7f && !strchr("\"'<>\\^`{|}", c);
}

/* The length of the scheme ("http://" or "https://", any case) at s, or 0. */
static size_t scheme_at(const char *s)
{
	if (strncasecmp(s, "http://", 7) == 0)
		return 7;
	if (strncasecmp(s, "https://", 8) == 0)
		return 8;
	return 0;
}

JNIEXPORT jstring JNICALL Java_com_evberia_mobileguard_module_virus_VirusManagerImpl_parse(JNIEnv *env, jclass cls,
		jstring content)
{
	const char *text;
	char *urls, *result, md5[33];
	size_t len, n = 0, i = 0;
	jstring answer;

	if (content == NULL)
		return (*env)->NewStringUTF(env, "(@)");
	text = (*env)->GetStringUTFChars(env, content, NULL);
	if (text == NULL)
		return NULL; /* OutOfMemoryError is pending */
	len = strlen(text);
	/* Every URL is at most the text plus its ';'. */
	urls = malloc(len + len / 8 + 2);
	if (urls == NULL) {
		(*env)->ReleaseStringUTFChars(env, content, text);
		return (*env)->NewStringUTF(env, "(@)");
	}
	while (i < len) {
		size_t scheme = scheme_at(text + i), end;
		if (scheme == 0) {
			i++;
			continue;
		}
		end = i + scheme;
		while (end < len && url_char((unsigned char) text[end]))
			end++;
		if (end > i + scheme) {
			memcpy(urls + n, text + i, end - i);
			n += end - i;
			urls[n++] = ';';
		}
		i = end;
	}
	urls[n] = '\0';
	(*env)->ReleaseStringUTFChars(env, content, text);

	if (n == 0)
		md5[0] = '\0';
	else
		md5_hex(urls, n, md5);
	result = malloc(strlen(md5) + 3 + n + 1);
	if (result == NULL) {
		free(urls);
		return (*env)->NewStringUTF(env, "(@)");
	}
	strcpy(result, md5);
	strcat(result, "(@)");
	strcat(result, urls);
	answer = (*env)->NewStringUTF(env, result);
	free(result);
	free(urls);
	return answer;
}
