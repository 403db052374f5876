# Makes the device folder src/test/resources/vxp/device (the stand-in VxCommunicate's vxp.device) with result
# files in the VibXpert format as 007's reader parses it (little endian; QCString = u32 length with NUL + bytes
# + NUL; QString = u32 byte length + UTF-16LE). Usage: python3 make-device.py device
import os, struct, sys, zlib
root = sys.argv[1]
def u8(v): return struct.pack('<B', v)
def u16(v): return struct.pack('<H', v)
def i16(v): return struct.pack('<h', v)
def i32(v): return struct.pack('<i', v)
def u32(v): return struct.pack('<I', v)
def f32(v): return struct.pack('<f', v)
def qc(s): b = s.encode() + b'\0'; return u32(len(b)) + b
def qs(s): b = s.encode('utf-16-le'); return u32(len(b)) + b

def measure(name, kind, measurand, fmin=10, fmax=1000, lines=1600):
    b = qc('PT measure setup') + u16(5) + u16(7) + qs(name) + u16(0) + u8(0) + i32(kind) + i32(measurand)
    b += i32(0) + i32(0) + i32(0) + i16(0) + f32(0) + u16(fmin) + u16(fmax) + i32(lines) + i32(0) + u16(0)
    b += i32(0) + i16(0) + i16(0) + i32(0) + u8(0) + u16(0) + u16(0) + i32(0) + f32(0) + f32(0) + u8(0)
    b += i32(0) + u16(0) + u8(0) + u8(0) + u8(0) + f32(0) + f32(0) + u8(0) + u8(0) + u8(0) + u16(0) + u16(0)
    return b
def sensor(name, measurand, unit):
    b = qc('AV-Setup for Sensor Settings') + u16(0) + u16(3) + qs(name) + u8(0) + i32(0) + i32(measurand)
    b += qc('') + qc(unit) + f32(0) + u8(0) + u8(1) + u16(0) + i32(0) + i32(0) + f32(1) * 5 + u16(0) + u16(0)
    return b + i32(0) + f32(0) + f32(0) + u16(1)
def setup(ch, mname, kind, measurand, sname, unit=''):
    m = measure(mname, kind, measurand); s = sensor(sname, measurand, unit)
    return u8(ch) + qs(mname) + i32(len(m)) + m + qs(sname) + i32(len(s)) + s + qs('eval') + i32(0)
def machine(name):
    b = qc('PT machine setup') + u16(1) + u16(4) + qs(name) + u16(0) + u8(0) + u16(1) + i32(1) + i32(0) + i32(0)
    b += u16(63) + f32(24.5) + f32(0) + f32(120) + u8(0) * 5 + u8(0) + u8(0) + u16(8) + f32(0.2) + f32(0)
    b += f32(0.5) + f32(0) + f32(0) + f32(0) + f32(0) + u8(0) + u8(0) + f32(0.2) + f32(0) + f32(0) + u8(0) + u8(0)
    return i32(1) + qs(name) + i32(len(b)) + b
# julian day 2461024 = 2026-01-01; time in ms since midnight
def header(rtype, secs, rpm, comment=''):
    b = u32(0x1629) + u32(3) + u32(2461042) + u32(secs * 1000) + u32(0)
    if rtype == 1: b += i16(100) + u32(0)
    return b + u8(0) + f32(rpm) + f32(0) * 3 + i32(0) + qs(comment)
def result(secs, rpm, data): b = header(1, secs, rpm) + data; return i32(len(b)) + b
def pt(job, task, results, recording=False, ver=6):
    rec = i32(4) + b'REC1' if recording else i32(0)
    head_len = len(qc('PTMultiMode')) + 6 + len(qs(job)) + len(rec) + 4
    return qc('PTMultiMode') + u16(ver) + u16(head_len + len(task)) + u16(len(results)) + qs(job) + rec + u16(0) + u16(0) + task + b''.join(results)
def single(block, mach=None): return u16(1) + block + (mach or i32(0)) + i32(0)

def twf(samples, fs, yf, trig_every):
    b = u32(0x2F9A6EB6) + u32(1) + u8(1) + i32(len(samples))
    for i, s in enumerate(samples): b += i16(s) + i16(1 if i % trig_every == 0 else 0)
    return b + f32(yf) + f32(0) + i32(fs)
def phase(amp, deg):
    import math
    r = math.radians(deg)
    return u32(0x2A5C5CC7) + u32(0) + u8(1) + i32(0) + i32(1) + f32(amp * math.cos(r)) + f32(amp * math.sin(r)) + f32(1) + u8(0)
def balance(steps):
    b = u32(0x4FC853B3) + u32(1) + u32(1) + u32(len(steps)) + i32(2)
    for (mre, mim, vre, vim, q) in steps: b += f32(mre) + f32(mim) + u8(0) + f32(vre) + f32(vim) + u8(1) + i32(1) + f32(q)
    return b + b''.join(f32(24.5) for _ in steps) + i32(0) * 3
def overall(pp, p, rms): return u32(0x23F70A9A) + u32(0) + f32(pp) + f32(p) + f32(rms)
def temperature(t): return u32(0x1CE400B3) + u32(0) + f32(t)
def shorts(v): return b''.join(i16(s) for s in v)
# spectrum version 3, 0..100 Hz in 4 lines: amplitudes, time signal (factor 0.5, dT 1 ms), complex lines (re, im)
def spectrum(ys, ts, cplx): return (u32(0x3A561719) + u32(3) + u32(len(ys)) + shorts(ys) + f32(0.01) + f32(0) + f32(100)
    + u32(len(ts)) + shorts(ts) + f32(0.5) + f32(0.001) + i32(2) + i32(0) * 2 + u32(len(cplx)) + shorts(cplx))
def sp(k, cplx=(100, 0) * 4): return result(18000, 0, spectrum([k, 2 * k, 3 * k, 4 * k], [k, -k, 2 * k, -2 * k], cplx))
# bump test version 4 (point 7, direction z), no reference: two bumps, their hammer (source) spectra, averaged out and in, FRF
def bump(): return (i32(4) + u16(7) + u8(3) + u8(0) + u8(2) + sp(100) + sp(200) + u8(1) + sp(10) + sp(20) + sp(150, (300, 400) * 4)
    + sp(15) + sp(100, (0, 100, 100, 0, 0, -100, -100, 0)))
# coast-down (kind 13) version 1 with DC, 1 channel, 1 order; three run-out steps of rpm, re, im, dc
def coast(steps): return (u32(0xF38E9651) + u32(1) + u8(1) + u8(1) + u8(1) + f32(0) * 4 + i32(len(steps))
    + b''.join(f32(r) + f32(re) + f32(im) + f32(dc) for (r, re, im, dc) in steps))
# overall-value coast-down (kind 107): steps of rpm + overall block
def avscoast(steps): return i32(0) + u8(1) + i32(len(steps)) + b''.join(f32(r) + overall(*v) for (r, v) in steps)

def put(path, data):
    p = os.path.join(root, path.lstrip('/')); os.makedirs(os.path.dirname(p), exist_ok=True)
    open(p, 'wb').write(data)

# time waveform recording, 44100 Hz, two results of 8 samples, trigger mark every 4th sample
tr = [twf([100, 200, 300, 400, -100, -200, -300, -400], 44100, 0.001, 4), twf([10, 20, 30, 40, 50, 60, 70, 80], 44100, 0.01, 4)]
put('/data/mmresults/Pump1/pump.sr__tr', pt('Pump1', single(setup(0, 'TWR 44k', 16, 2, 'Accel')),
    [result(3600, 24.5, tr[0]), result(3660, 25.0, tr[1])]))
# dual task 11: channel A overall velocity, channel B temperature
dual = header(2, 7200, 24.5) + result(7200, 24.5, overall(7.5, 3.75, 2.5)) + result(7200, 24.5, temperature(61.5))
put('/data/mmresults/Pump1/motor.dr____', pt('Pump1', u16(2) + i32(3) + i32(0) + setup(0, 'Overall v', 1, 3, 'Vel')
    + setup(1, 'Temperature', 104, 5, 'Temp') + i32(0) + i32(0), [i32(len(dual)) + dual]))
# phase recording, three results
put('/data/mmresults/fan.sr__ph', pt('Fan', single(setup(0, 'Phase 1x', 9, 3, 'Vel')),
    [result(10800 + 60 * i, 25.0 + i, phase(2.0 + i, 90.0 * (i + 1))) for i in range(3)], recording=True))
# balancing, one plane, two steps
put('/data/mmresults/rotor.srba__', pt('Rotor', single(setup(0, 'Balance 1P', 9, 3, 'Vel'), machine('Fan rotor')),
    [result(14400, 24.5, balance([(0.0, 0.0, 4.0, 3.0, 16.0), (0.012, 0.0, 0.6, 0.8, 2.5)]))]))
# bump tests: dual channel (response A, hammer B) and single channel
put('/data/mmresults/frame.dr__bt', pt('Frame', u16(2) + i32(3) + i32(0) + setup(0, 'Bump test', 17, 2, 'Accel')
    + setup(1, 'Bump test', 17, 16, 'Hammer', 'N') + i32(0) + i32(0), [result(18000, 0, bump())]))
put('/data/mmresults/base.sr__bt', pt('Frame', single(setup(0, 'Bump test', 17, 2, 'Accel')), [result(18000, 0, bump())]))
# coast-downs: order tracking with DC, and overall values
put('/data/mmresults/coast.sr__pc', pt('Fan', single(setup(0, 'Coast down', 13, 3, 'Vel')),
    [result(21600, 50, coast([(50, 3, 4, 0.5), (40, -2, 0, 0.25), (30, 0, -1, 0.125)]))]))
put('/data/mmresults/runout.sr__oc', pt('Fan', single(setup(0, 'Run out', 107, 3, 'Vel')),
    [result(21600, 50, avscoast([(50, (6, 3, 2)), (40, (4, 2, 1.5)), (30, (2, 1, 0.75))]))]))

put('/data/.cfversion', bytes([0, 0, 0, 3, 0, 10, 0, 0]))
put('/data/.VIBXpert/.device/units/currentunits.cfg', b'3,mm/s,1,2,1,1,0\n2,m/s2,1,3,1,1,0\n')
put('/data/.VIBXpert/.device/language/vibxpert_de.qm', b'\x3c\xb8\x64\x18qm de')
put('/data/.VIBXpert/.device/language/vibxpert_en.qm', b'\x3c\xb8\x64\x18qm en')
put('/data/.VIBXpert/.helpfiles/help.de', b'<html>Hilfe</html>\n')
put('/data/.VIBXpert/.helpfiles/help.en', b'<html>Help</html>\n')
put('/var/log/messages', b'Jan  1 00:00:01 vibxpert kernel: boot\n')
put('/var/log/vibxpert.log', b'2026-01-01 01:00:00 measurement pump.sr__tr\n')
pdf = b'%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj 2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj 3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n'
put('/data/.printer/report1.pdf', pdf)
def png(w, h):
    raw = b''.join(b'\0' + b'\x20\x60\xa0' * w for _ in range(h))
    ch = lambda t, d: u32be(len(d)) + t + d + u32be(zlib.crc32(t + d))
    return b'\x89PNG\r\n\x1a\n' + ch(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + ch(b'IDAT', zlib.compress(raw)) + ch(b'IEND', b'')
def u32be(v): return struct.pack('>I', v)
put('/tmp/screen1.png', png(32, 24))
